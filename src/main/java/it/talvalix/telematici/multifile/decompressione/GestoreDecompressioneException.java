package it.talvalix.telematici.multifile.decompressione;

/**
 * Errore del processo di decompressione, con il codice numerico riportato nel file degli esiti.
 */
public class GestoreDecompressioneException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreDecompressioneException(int errornum, String messaggio) {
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
