/*
 * Exception raised by decompression, passing its error code, such as 501, and its message to the
 * GestoreException superclass.
 */
package it.talvalix.telematici.multifile.decompressione;

import it.talvalix.telematici.multifile.utility.GestoreException;

/**
 * Errore del processo di decompressione.
 */
public class GestoreDecompressioneException extends GestoreException {

	private static final long serialVersionUID = 1L;

	public GestoreDecompressioneException(int errornum, String messaggio) {
		super(errornum, messaggio);
	}
}
