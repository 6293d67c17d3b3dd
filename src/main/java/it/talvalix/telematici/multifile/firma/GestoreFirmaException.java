package it.talvalix.telematici.multifile.firma;

/**
 * Errore del processo di firma e di verifica della firma, con il codice numerico riportato nel file degli esiti.
 */
public class GestoreFirmaException extends Exception {

	private static final long serialVersionUID = 1L;

	private int errornum;
	private String messaggio;

	public GestoreFirmaException(int errornum, String messaggio) {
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
