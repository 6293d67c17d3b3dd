package it.talvalix.telematici.multifile.firma;

import it.talvalix.telematici.multifile.utility.GestoreException;

/**
 * Errore del processo di firma e di verifica della firma.
 */
public class GestoreFirmaException extends GestoreException {

	private static final long serialVersionUID = 1L;

	public GestoreFirmaException(int errornum, String messaggio) {
		super(errornum, messaggio);
	}
}
