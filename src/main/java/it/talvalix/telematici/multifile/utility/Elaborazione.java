package it.talvalix.telematici.multifile.utility;

import it.talvalix.telematici.multifile.Service;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Esito dell'elaborazione di un file (autentica, apertura ricevuta o invio).
 * La riga di esito ha i campi separati da ';':
 * applicazione;versione;tipo;nome file;codice esito;inizio;fine
 * Il codice esito "00" indica l'esito positivo.
 */
public class Elaborazione {

	private Service service;
	private String tipo = "";
	private String fileName = "";
	private String resultCode = "";
	private Date inizio;
	private Date fine;

	public Elaborazione(Service service) {
		this.service = service;
	}

	public void setTipo(String tipo) {
		this.tipo = tipo;
	}

	public void start() {
		this.inizio = new Date();
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void end() {
		this.fine = new Date();
	}

	/**
	 * Scrive la riga di esito nel file degli esiti.
	 * @param trace
	 * @throws IOException
	 */
	public void writeEsito(Trace trace) throws IOException {
		SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		trace.scrivi(this.service.getId_applicazione() + ";" + this.service.getVersione() + ";" + this.tipo + ";"
				+ this.fileName + ";" + this.resultCode.replaceAll("[;\\r\\n]+", " ") + ";" + sdf.format(this.inizio) + ";" + sdf.format(this.fine));
	}
}
