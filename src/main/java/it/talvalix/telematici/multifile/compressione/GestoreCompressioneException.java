/*
 * Exception raised by compression, passing its error code, such as 301, and its message to
 * GestoreException.
 */
package it.talvalix.telematici.multifile.compressione;

import it.talvalix.telematici.multifile.utility.GestoreException;

/**
 * Errore del processo di compressione.
 */
public class GestoreCompressioneException extends GestoreException {

	private static final long serialVersionUID = 1L;

	public GestoreCompressioneException(int errornum, String messaggio) {
		super(errornum, messaggio);
	}
}
