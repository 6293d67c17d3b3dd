package it.talvalix.telematici.multifile.invio;

import org.apache.commons.lang.StringUtils;

/**
 * Soggetto dal quale l'utente e' stato incaricato della trasmissione: codice fiscale e
 * progressivo sede (tre cifre). Entrambi vuoti indicano l'invio per proprio conto.
 */
public class Incaricante {

	private String codiceFiscale;
	private String sede;

	public void setCodiceFiscale(String codiceFiscale) {
		this.codiceFiscale = codiceFiscale;
	}

	public void setSede(String sede) {
		this.sede = sede;
	}

	/**
	 * @throws IllegalArgumentException se il codice fiscale o la sede non sono validi
	 */
	public void check() {
		if (StringUtils.isEmpty(this.codiceFiscale) && StringUtils.isEmpty(this.sede)) {
			return;
		}
		if (this.codiceFiscale == null || !this.codiceFiscale.matches(WebUser.FORMATO_CODICE_FISCALE)) {
			throw new IllegalArgumentException("Codice fiscale del soggetto incaricante non valido.");
		}
		if (this.sede == null || !this.sede.matches("[0-9]{3}")) {
			throw new IllegalArgumentException("Progressivo sede del soggetto incaricante non valido: indicare tre cifre.");
		}
	}
}
