package it.talvalix.telematici.multifile.utility;

/**
 * Controllo formale della password dell'ambiente di sicurezza.
 */
public class PasswordValidator {

	/** lunghezza minima della password */
	public static final int LUNGHEZZA_MINIMA = 8;

	/**
	 * La password deve avere almeno 8 caratteri e nessuno spazio.
	 * @param password
	 */
	public static boolean isCorrect(String password) {
		return password != null && password.length() >= LUNGHEZZA_MINIMA && !password.matches(".*\\s.*");
	}
}
