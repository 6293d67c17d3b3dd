package it.talvalix.telematici.multifile.utility;

/**
 * Errore di un gestore (firma, cifra, compressione, decifra, decompressione), con il codice
 * numerico riportato nel file degli esiti.
 */
public class GestoreException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreException(int errornum, String messaggio) {
		super(messaggio);
		this.errornum = errornum;
		this.messaggio = messaggio;
	}

	public int getErrornum() {
		return errornum;
	}

	public String getMessaggio() {
		return messaggio;
	}
}
