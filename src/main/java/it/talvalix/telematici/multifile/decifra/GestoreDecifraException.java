package it.talvalix.telematici.multifile.decifra;

/**
 * Errore del processo di decifratura, con il codice numerico riportato nel file degli esiti.
 */
public class GestoreDecifraException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreDecifraException(int errornum, String messaggio) {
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
