package it.talvalix.telematici.multifile.cifra;

/**
 * Errore del processo di cifratura, con il codice numerico riportato nel file degli esiti.
 */
public class GestoreCifraException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreCifraException(int errornum, String messaggio) {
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
