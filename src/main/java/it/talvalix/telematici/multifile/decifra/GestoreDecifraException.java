/*
 * Exception raised by decryption, passing GestoreDecifra's numeric code and message to
 * GestoreException.
 */
package it.talvalix.telematici.multifile.decifra;

import it.talvalix.telematici.multifile.utility.GestoreException;

/**
 * Errore del processo di decifratura.
 */
public class GestoreDecifraException extends GestoreException {

	private static final long serialVersionUID = 1L;

	public GestoreDecifraException(int errornum, String messaggio) {
		super(errornum, messaggio);
	}
}
