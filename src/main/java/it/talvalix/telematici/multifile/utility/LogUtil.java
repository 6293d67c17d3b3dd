package it.talvalix.telematici.multifile.utility;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.Service;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JTextArea;

/**
 * Log di una elaborazione: ogni messaggio va nel file di log della cartella log
 * dell'installazione e, in modalita' batch, sullo standard output oppure, in
 * modalita' interattiva, nell'area dei messaggi della form.
 */
public class LogUtil {

	/** istante di creazione del log, usato nel nome del file di log e dei file di esito */
	private String timeStamp;
	/** file di log */
	private PrintStream fileLog;
	/** area dei messaggi (null in modalita' batch) */
	private JTextArea area;

	/**
	 * Log della modalita' batch: file di log e standard output.
	 * @throws IOException
	 */
	public LogUtil() throws IOException {
		this(null);
	}

	/**
	 * Log della modalita' interattiva: file di log e area dei messaggi.
	 * @param area
	 * @throws IOException
	 */
	public LogUtil(JTextArea area) throws IOException {
		this.area = area;
		this.timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		String pathFileLog = Application.getInstance().getLogPath() + "MF_" + this.timeStamp + ".log";
		this.fileLog = new PrintStream(new FileOutputStream(pathFileLog, true), true);
	}

	/**
	 * Scrive il testo seguito da un a capo.
	 * @param testo
	 */
	public void log(String testo) {
		this.fileLog.println(testo);
		if (this.area != null) {
			this.area.append(testo + "\n");
		} else {
			System.out.println(testo);
		}
	}

	/**
	 * Scrive il testo seguito da una riga vuota.
	 * @param testo
	 */
	public void logln(String testo) {
		log(testo + "\n");
	}

	/**
	 * Scrive il testo preceduto da data e ora correnti.
	 * @param testo
	 */
	public void logNow(String testo) {
		log(new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date()) + " " + testo);
	}

	/**
	 * Scrive l'intestazione con descrizione, versione e data dell'applicazione.
	 * @param service
	 * @throws ParseException se la data dell'applicazione non e' valida
	 */
	public void writeTitle(Service service) throws ParseException {
		log("**********************************************************************");
		log("  " + service.getDescrizione() + " (versione " + service.getVersioneForDisplay() + " del " + service.getDataForDiplay() + ")");
		log("**********************************************************************");
	}

	/**
	 * Scrive il sistema operativo e la versione della JRE in uso.
	 */
	public void writeVersionOSandJRE() {
		log("Sistema operativo: " + System.getProperty("os.name") + " " + System.getProperty("os.version"));
		log("Versione JRE: " + System.getProperty("java.version") + " (" + System.getProperty("java.home") + ")");
	}

	public PrintStream getFileLog() {
		return fileLog;
	}

	public String getTimeStamp() {
		return timeStamp;
	}
}
