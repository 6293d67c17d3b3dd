package it.talvalix.telematici.multifile.invio;

import org.apache.commons.lang.StringUtils;

/**
 * Utente dei servizi telematici: codice fiscale (16 caratteri, persona fisica) o
 * partita IVA (11 cifre), password e codice PIN.
 */
public class WebUser {

	/** codice fiscale di persona fisica o partita IVA */
	public static final String FORMATO_CODICE_FISCALE = "[A-Za-z0-9]{16}|[0-9]{11}";

	private String name;
	private String password;
	private String pinCode;

	/**
	 * @param name codice fiscale dell'utente
	 * @throws IllegalArgumentException se il codice non e' un codice fiscale o una partita IVA
	 */
	public void setName(String name) {
		if (name == null || !name.matches(FORMATO_CODICE_FISCALE)) {
			throw new IllegalArgumentException("Utente non valido: indicare il codice fiscale (16 caratteri) o la partita IVA (11 cifre) dell'utente dei servizi telematici.");
		}
		this.name = name.toUpperCase();
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPinCode(String pinCode) {
		this.pinCode = pinCode;
	}

	/**
	 * Vero se utente, password e PIN sono tutti indicati.
	 */
	public boolean hasValue() {
		return !StringUtils.isEmpty(this.name) && !StringUtils.isEmpty(this.password) && !StringUtils.isEmpty(this.pinCode);
	}

	/**
	 * Vero se l'utente e' una persona fisica (codice fiscale di 16 caratteri).
	 */
	public boolean isPF() {
		return this.name != null && this.name.length() == 16;
	}

	public String getName() {
		return name;
	}

	public String getPassword() {
		return password;
	}

	public String getPinCode() {
		return pinCode;
	}
}
