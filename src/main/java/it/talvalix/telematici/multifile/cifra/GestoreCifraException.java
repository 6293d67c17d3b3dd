/*
 * Exception raised by encryption, passing its numeric error code and message to GestoreException.
 */
package it.talvalix.telematici.multifile.cifra;

import it.talvalix.telematici.multifile.utility.GestoreException;

/**
 * Errore del processo di cifratura.
 */
public class GestoreCifraException extends GestoreException {

	private static final long serialVersionUID = 1L;

	public GestoreCifraException(int errornum, String messaggio) {
		super(errornum, messaggio);
	}
}
