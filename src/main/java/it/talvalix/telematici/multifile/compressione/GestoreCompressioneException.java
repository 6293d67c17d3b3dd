package it.talvalix.telematici.multifile.compressione;

/**
 * Errore del processo di compressione, con il codice numerico riportato nel file degli esiti.
 */
public class GestoreCompressioneException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreCompressioneException(int errornum, String messaggio) {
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
