/*
 * Sends prepared files to a web endpoint and logs a summary. The entry points (batch main with
 * password and PIN, or interactive avvia with a WebUser and a text area) set up the logger and
 * user, then run avvia(). avvia() loads InvioConfig, checks its parameters, lists the valid files
 * in the configured directory and hands them to WebClient. doListaInviaFromDir must run before
 * sendDocuments, because listaInvii is created only there.
 */
package it.talvalix.telematici.multifile;

import it.talvalix.telematici.multifile.invio.DocumentToBeSent;
import it.talvalix.telematici.multifile.invio.InvioConfig;
import it.talvalix.telematici.multifile.invio.WebUser;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.WebClient;

import java.io.File;
import java.util.Vector;

import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;

public class RunInvio {

	// sviluppo
	private static final String URL_TEST = "https://203.0.113.10/InvioClient/invio";
	
	//produzione
	private static final String URL = "https://telematici.agenziaentrate.gov.it/InvioClient/invio";
	
	/**
	 * Filled from WebClient's totals after sending; with the other counters it feeds
	 * showRiepilogoInvio.
	 */
	private int TotFileInviati = 0;
	private int TotFileNonInviati = 0;
	/**
	 * Counts every directory entry, subdirectories included, so it can exceed the sum of the other
	 * counters.
	 */
	private int TotFileTrovati = 0;
	/**
	 * Files that exist but fail DocumentToBeSent.isValid; they never reach listaInvii.
	 */
	private int totFileNonAutenticati = 0;
	
	
	/**
	 * Full paths of the files that passed validation, rebuilt on each listing and passed whole to
	 * WebClient.
	 */
	private Vector<String> listaInvii;
	
	private InvioConfig invioConfig;
	private WebUser webUser;
	
	private LogUtil logger = null;
	
	
	
	public static void main(String[] args) {
		// Password and PIN are both required; without them the exit status is 1.
		if (args.length < 2) {
			System.out.println("Comando incompleto: parametri assenti" );
			System.exit(1);
		}
		
		RunInvio runInvio = new RunInvio();
		
		try {
			runInvio.logger = new LogUtil();
			runInvio.webUser = new WebUser();
			runInvio.webUser.setPassword(args[0]);
			runInvio.webUser.setPinCode(args[1]);
			
			runInvio.avvia();
		} catch(Throwable th) {
			if(runInvio.logger != null) {
				runInvio.logger.log(th.getMessage());
			}
			th.printStackTrace(System.out);
			System.exit(1);
		}
	}

	/**
	 * Versione richiamata in modalita' interattiva
	 */
	public void avvia(WebUser webUser, JTextArea area) {
		try {
			this.logger = new LogUtil(area);
			this.webUser = webUser;
			this.avvia();
		} catch (Exception e) {
			e.printStackTrace(this.logger.getFileLog());
		}
	}
	
	public void avvia() throws Exception {
		try {
			this.invioConfig = new InvioConfig();
		} catch (Exception e) {
			this.logger
				.log("PROCEDURA DI INVIO INTERROTTA:");
			this.logger
				.log("Il file di configurazione non esiste o e' vuoto o non risulta leggibile.");
			this.logger.logln(e.getMessage());
			throw e;
		}
		
		Service service = new Service();
		this.logger.writeTitle(service);
		this.logger.writeVersionOSandJRE();
		
		// Failing parameters end the run with a normal return, not an exception, so batch mode
		// exits with status 0.
		if(!this.invioConfig.isCorrectParameters(this.logger)){
			return;
		}
		
		this.invioConfig.logParam(this.logger);
		
		try {
			doListaInviaFromDir();
		} catch (Throwable e) {
			this.logger
					.log("Errore nel comporre la lista dei file da inviare");
			throw e;
		}

		try {
			sendDocuments();
		} catch (Throwable th) {
			this.logger.logln("Errore nella fase di invio.");
			this.logger.logln(th.toString());
			throw th;
		}
		
	}

	public void sendDocuments() throws Exception {
		this.webUser.setName(this.invioConfig.getUserName());
		
		// StringUtils.isEmpty treats null and "" alike, so a missing value counts as not
		// delegated.
		boolean isIncaricato = !StringUtils.isEmpty(this.invioConfig.getCodFiscIncaricante());
		if(this.webUser.isPF() && !isIncaricato){
			throw new IllegalArgumentException("Indicare il codice fiscale ed il progressivo sede del soggetto dal quale si e' stati incaricati per la trasmissione.");
		}
			
		Application app = Application.getInstance();
		String pathFileName = app.getCfgPath() + "fileTest";
		File f = new File(pathFileName);
		String url;
		// A file named fileTest in the configuration folder switches to the test endpoint;
		// otherwise the production one is used.
		if(f.exists()) {
			url = URL_TEST;
		} else {
			url = URL;
		}
		
		this.logger.logNow("\nINIZIO OPERAZIONE DI INVIO");
		// The start and end log lines bracket only this construction, and totals are read right
		// after it.
		WebClient webClient = new WebClient(this.listaInvii, this.invioConfig, url, this.webUser, this.logger);
		this.logger.logNow("\nFINE OPERAZIONE DI INVIO");

		this.TotFileInviati = webClient.getTotOk();
		this.TotFileNonInviati = webClient.getTotNotOk();
		showRiepilogoInvio();
	}
	

	/**
	 * compone la lista degli elementi da inviare
	 */
	private void doListaInviaFromDir() {

		File dir = new File(this.invioConfig.getPathDaInviare());
		String pathFileNameSel = new String();
		String[] files = dir.list();
		this.listaInvii = new Vector<String>();
		
		// Example: 5 entries, 1 subdirectory, 1 invalid file give trovati 5, non autenticati 1 and
		// 3 paths to send.
		this.TotFileTrovati = files.length;
		
		this.logger.logln("\nLISTA FILE DA INVIARE :  ");
		for (int i = 0; i < files.length; i++) {
			// The configured path is joined directly to the entry name, so it must already end
			// with a separator.
			pathFileNameSel = this.invioConfig.getPathDaInviare() +  files[i] ;
			this.logger.log("\n - " + pathFileNameSel);
			File f = new File(pathFileNameSel);
			if (f.isFile()) {
				if(DocumentToBeSent.isValid(pathFileNameSel)) {
					this.listaInvii.addElement(pathFileNameSel);
				} else {
					this.totFileNonAutenticati++;
				}
			}//if
		}//for
		
		this.logger.logln("\nTOTALE FILE DA INVIARE :  " + this.listaInvii.size());
	}//doListaInviaFromDir

	/**
	 * Scrive nel log un riepilogo delle operazioni effettuate
	 */
	private void showRiepilogoInvio() {
		String testo = new String();
		String totapp = "";
		// Each count is padded on the left to x characters: for 7, s.substring(0, 19) adds 19
		// spaces, so the numbers line up on the right.
		int x = 20;
		String s = "                                                                            ";
		
		testo += "\n         ELENCO DEI FILE ELABORATI\n\n";

		totapp = this.TotFileTrovati+"";
		testo += "   Totale file trovati         : " +s.substring(0, x-totapp.length()) +this.TotFileTrovati +"\n";
		testo += "      di cui " +"\n";
		totapp = this.totFileNonAutenticati+"";
		testo += "   Totale file non autenticati : " +s.substring(0, x-totapp.length()) +this.totFileNonAutenticati+"\n";
		totapp = this.TotFileNonInviati+"";
		testo += "   Totale file non inviati     : " +s.substring(0, x-totapp.length()) +this.TotFileNonInviati +"\n";
		totapp = this.TotFileInviati+"";
		testo += "   Totale file inviati         : " +s.substring(0, x-totapp.length()) +this.TotFileInviati +"\n";
		this.logger.log(testo);
	} // showRiepilogoInvio
	
}
