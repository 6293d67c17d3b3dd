package it.talvalix.telematici.multifile;

import it.talvalix.telematici.multifile.autentica.AutenticaConfig;
import it.talvalix.telematici.multifile.autentica.DocumentToBeAuthenticated;
import it.talvalix.telematici.multifile.cifra.GestoreCifra;
import it.talvalix.telematici.multifile.cifra.GestoreCifraException;
import it.talvalix.telematici.multifile.compressione.GestoreCompressione;
import it.talvalix.telematici.multifile.compressione.GestoreCompressioneException;
import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.firma.GestoreFirmaException;
import it.talvalix.telematici.multifile.utility.Elaborazione;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.ScriviHeader;
import it.talvalix.telematici.multifile.utility.Trace;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;

/**
 * Authentication run: it queues the valid files from the configured folder, then signs,
 * compresses, adds a header, encrypts and writes the final header for each one, logging totals.
 */
public class RunAutentica {
	private Hashtable<String, String> HTItem = new Hashtable<String, String>();
	private Hashtable<String, String> HTResult = new Hashtable<String, String>();
	private int TotFileElaborati = 0;
	private int TotFileNonControllati = 0;
	private int TotFileOK = 0,TotFileNOK = 0;
	private int TotFilePresenti = 0;
	private String CFCert = "";
	private String cfSigner = "";
	private String password = ""; 
	private LogUtil logger = null;
	
	private Service service;
		
	private AutenticaConfig autConf; 

	public static void main(String[] args) {		
		try {
			RunAutentica runAutentica = new RunAutentica();
			// The process exits with status 1 when the password argument is missing or empty. Only
			// args[0] is read.
			if(args.length<1){
				System.out.println("Assenza della password nella bat di lancio della procedura");
				System.exit(1);
			}
			runAutentica.password = args[0];

			if(runAutentica.password.equals("")){
				System.out.println("Assenza della password nella bat di lancio della procedura");
				System.exit(1);
			}
			runAutentica.avvia();
		} catch (Exception e) {
			e.printStackTrace(System.out);
			System.exit(1);
		}
	}

	
	/**
	 * Metodo richiamato in modalita' interattiva.
	 * 
	 * @param pwd
	 * @param area
	 */
	public void avvia(String pwd, JTextArea area) {
		this.password = pwd;
		try {
			this.logger = new LogUtil(area);
			this.avvia();
		} catch (Exception e) {
			// In interactive mode, failures are only printed to the log file and not passed to the
			// caller.
			e.printStackTrace(this.logger.getFileLog());
		} 
	}
	
	
	
	/**
	 * Metodo generale invocato sia in modalita' batch che in interattiva.
	 * Viene inizializzato il log scrivendo intestazioni e parametri di base, 
	 * si verificano i certificati registrati nel keystore, si compone la lista 
	 * dei file da codificare e si procede con la codifica cifrata 
	 * dei suddetti file  uno ad uno.
	 *   
	 * @throws Exception
	 */
	public void avvia() throws Exception{
		Application app = Application.getInstance();
		// In batch mode the logger is created here. The interactive entry sets it beforehand.
		if (this.logger == null) {
			this.logger = new LogUtil();
		}
				
		try{
			this.autConf = new AutenticaConfig();
		}catch(Exception e){
			this.logger.log("PROCEDURA DI AUTENTICAZIONE INTERROTTA:");
			this.logger.log("Errore nella lettura del file di configurazione.");
			this.logger.log(e.getMessage());
			e.printStackTrace(this.logger.getFileLog());
			throw e;
		}
		
		this.service = new Service();
		this.logger.writeTitle(this.service);
		
		try{
			// Certificates are checked before any file is touched, so a failure here leaves the
			// source folder unprocessed.
			if(!initAutentica()){
				throw new Exception ("Errore nella verifica dei certificati");
			}
		}catch(Exception e){
			this.logger.log("PROCEDURA DI AUTENTICAZIONE INTERROTTA:");
			this.logger.log(e.getMessage());
			e.printStackTrace(this.logger.getFileLog());
			throw e;
		}
		
		this.logger.writeVersionOSandJRE();
		this.autConf.logParam(this.logger);
		
		// Clearing here lets a reused instance start empty. It must come before the list is built.
		HTItem.clear();
		HTResult.clear();

		this.logger.logNow("INIZIO OPERAZIONE DI AUTENTICAZIONE");
		try{
			doListaAutenticaFromDir();
		}catch(Exception e){
			this.logger.logln("PROCEDURA DI AUTENTICAZIONE INTERROTTA: ");
			this.logger.logln("Errore nel comporre la lista dei file da autenticare.");
			this.logger.logln(e.getMessage());
			throw e;
		}		
		try{
			doGestione(this.service);
		}catch(Exception e){
			this.logger.log("PROCEDURA DI AUTENTICAZIONE INTERROTTA:");
			this.logger.log("Errore nella fase elaborativa");
			this.logger.logln(e.getMessage());
			e.printStackTrace(this.logger.getFileLog());
			throw e;
		}//catch

		this.logger.logNow("FINE OPERAZIONE");
		
		// Svuotamento cartella programma/temp
		FileUtils.cleanDirectory(new File(app.getTempProgPath()));
	}
		
	
	/**
	 * Elabora uno ad uno i file della lista: li firma se non gia' firmati,
	 * li comprime, aggiunge la testata, li cifra e scrive l'header finale.
	 * Per ogni file viene scritto l'esito nel trace.
	 * 
	 * @throws Exception
	 */
	private void doGestione(Service service) throws Exception{				
		// Hashtable enumeration order is unspecified, so files are processed in no set order, not
		// in directory order.
		Enumeration<String> key = this.HTItem.keys();
		TotFileOK = 0;TotFileNOK = 0;
		
		// trace degli esiti
		Trace trace = new Trace(autConf.getEsitiDirPath(), this.logger.getTimeStamp());

		while(key.hasMoreElements()){
			String pathFileNameOrig = key.nextElement();
			
			// This pauses 2 s per file. With the 400-file cap, that adds up to 800 s of waiting
			// alone.
			Thread.sleep(2000);
			this.logger.logln("\nElaborazione file: " + pathFileNameOrig );
			
			Elaborazione elab = new Elaborazione(service);
			elab.setTipo("AUTENTICA");
			elab.start();

			try{					
				// The document's paths form a chain (signed, compressed, compressed+header,
				// encrypted, encrypted+header). Each step reads the previous step's output, so the
				// steps below cannot be reordered.
				DocumentToBeAuthenticated doc = new DocumentToBeAuthenticated(pathFileNameOrig, this.autConf);
				// traccio il nome del file nell'oggetto di elaborazione
				elab.setFileName(doc.getName());
				
				GestoreFirma gFirma = new GestoreFirma(this.autConf.getCertifDirPath(), password, 2, this.logger);
				// The certificate code comes from initAutentica, so initAutentica must succeed
				// before this loop runs.
				gFirma.setCfFirma(getCFCert());
				gFirma.setVersioneApp(service.getVersione());
				
				// Both branches leave the signed path as the input to compression. Unsigned files
				// are signed into it, and already-signed ones only supply the signer code from
				// their certificate.
				if(!doc.isSigned()){
					gFirma.firma(doc.getPathFileNameCopy(), doc.getPathFileNameSigned());
					gFirma.setCfSigner("");
					gFirma.setFileFirmato(false);
				}
				else{
					gFirma.setCfSigner(getCFSigner(doc.getCertificate()));
					gFirma.setFileFirmato(true);
				}
								
				String datiHeader = "";			
				gFirma.setPathFileName(doc.getPathFileNameUnsigned());			
				datiHeader = gFirma.impostaDati();					

				// A blank or whitespace-only header fails just this file, through the generic
				// catch below.
				if (datiHeader.trim().equals("")) {
					throw new Exception("Errore nella impostazione dei dati della testata");
				} //if
				
				//Compressione
				GestoreCompressione gCompressione = new GestoreCompressione(this.logger);
				gCompressione.comprimi(doc.getPathFileNameSigned(), doc.getPathFileNameCompressed());
				
				//Aggiungo l'header in AGGIUNTA
				addHeader(datiHeader, doc.getPathFileNameCompressed(),doc.getPathFileNameCompressedHeader());

				//Cifra
				GestoreCifra gCifra = new GestoreCifra(this.logger);
				gCifra.cifra(doc.getPathFileNameCompressedHeader(), doc.getPathFileNameEncrypted());

				//Genera un header
				ScriviHeader sHeader = new ScriviHeader();
				sHeader.scriviHeaderNew(doc.getPathFileNameEncrypted(), doc.getCodiceFornitura(),
						doc.getPathFileNameEncryptedHeader());

				TotFileOK++;
				elab.setResultCode("00");
			}  catch(GestoreFirmaException GFirmaExc) {
				TotFileNOK++;
				this.logger.log("     GENERATA ECCEZIONE NEL PROCESSO DI FIRMA\n "+GFirmaExc.getMessaggio());
				this.logger.logNow("-->> FINE FIRMA <<-- ");
				elab.setResultCode(GFirmaExc.getErrornum()+"");
			}catch(GestoreCifraException GCifraExc){
				TotFileNOK++;
				this.logger.log("     GENERATA ECCEZIONE NEL PROCESSO DI CIFRA\n "+GCifraExc.getMessaggio());
				this.logger.logNow("-->> FINE CIFRA <<-- ");
				elab.setResultCode(GCifraExc.getErrornum()+"");
			}catch(GestoreCompressioneException GComprExc){
				TotFileNOK++;
				this.logger.log("     GENERATA ECCEZIONE NEL PROCESSO DI COMPRESSIONE\n "+GComprExc.getMessaggio());
				this.logger.logNow("-->> FINE COMPRESSIONE <<-- ");
				elab.setResultCode(GComprExc.getErrornum()+"");
			}catch(Exception Exc) {
				TotFileNOK++;
				this.logger.log("     GENERATA ECCEZIONE NEL PROCESSO DI PREDISPOSIZIONE\n " + Exc.getMessage() );
				// Here the result code is the exception's toString, not a numeric code.
				elab.setResultCode(Exc+"");
			}catch (Throwable th) {
				TotFileNOK++;
				this.logger.log("     GENERATA ECCEZIONE \n " + th.getMessage()) ;
				elab.setResultCode("99");			
			}finally{
				elab.end();
				elab.writeEsito(trace);
			}
		}// while
		
		// This is the number of queued files, equal to TotFileOK plus TotFileNOK.
		this.TotFileElaborati = this.HTItem.size();		
		showRiepilogo();
	}


  /**
   * Compone la lista degli elementi da codificare andando a leggere ogni singolo nominativo dalla
   * directory indicata nella configurazione ed andandolo ad inserire in HTItem
   *
  */
	private void doListaAutenticaFromDir() throws Exception {
		this.TotFilePresenti = 0;
		String filePathNameSel = new String(), filePathNameSelTmp = new String(), fileAut = new String();		
		
		// verifico correttezza della cartella di origine
		File dir = new File(autConf.getDaAutenticareDirPath());
		if (!dir.isDirectory()){
			throw new Exception("Il percorso dei file da autenticare <<"+ autConf.getDaAutenticareDirPath() + ">> non e' corretto.");
		}//if
		
		String[] files = dir.list();
			
		if (files.length == 0) {
			throw new Exception ("La cartella contenente i file da autenticare e' vuota : <" + this.autConf.getDaAutenticareDirPath() +">" );
		} //if

		// verifico correttezza della cartella di destinazione
		dir = new File(this.autConf.getAutenticatiDirPath());
		if (!dir.isDirectory()){
			throw new Exception("Il percorso dei file autenticati <<"+ autConf.getAutenticatiDirPath() + ">> non e' corretto.");
		}//if
		
		
		// files.length counts every entry, subdirectories included, so both the emptiness check
		// and the cap of 400 apply to entries, not only regular files.
		if(files.length > 400)
		{
			String msg = "\nCartella contenente " +files.length + " file da autenticare : <" + this.autConf.getDaAutenticareDirPath() +">";
			msg += "Non e' possibile autenticare piu' di 400 file";
			throw new Exception(msg);
		}
		
		int h = 0;				
		Application app = Application.getInstance();
		this.TotFileNonControllati = 0;
		
		for (int i = 0; i < files.length; i++) {
			// Paths are joined by plain concatenation, so the configured folder and the temp path
			// must end with a separator.
			filePathNameSel = this.autConf.getDaAutenticareDirPath() +  files[i] ;
			filePathNameSelTmp = app.getTempProgPath() + files[i] ;			
			File f = new File(filePathNameSel);
			// Subdirectories are skipped without being counted in h or in TotFileNonControllati.
			if (f.isFile()) {
				h = h + 1;
				// scrittura di controllo a video
				System.out.println("\n\n FILE DA PREDISPORRE: (" +h+"):  "  
						+  filePathNameSel.toString());
				// copia il file nella cartella di temp della procedura
				if (creaTemp(filePathNameSel, filePathNameSelTmp)){
				
					try {
						// A file failing validation is only discarded and counted, and the run
						// goes on. The document is built again in doGestione.
						DocumentToBeAuthenticated doc = new DocumentToBeAuthenticated (filePathNameSel, autConf);
						doc.extractCodiceFornitura();
						doc.verifyValidy();
						// The key is the full source path, so each file is queued at most once.
						HTItem.put(filePathNameSel, fileAut);
					} catch (Exception e) {
						this.logger.logln("\nfile scartato " + filePathNameSel);
						this.logger.logln(e.getMessage());
						this.TotFileNonControllati = this.TotFileNonControllati +1;
					}
						
				}//if
			}
			try {
				// There is a 10 ms pause per entry, and an interrupt is ignored.
				Thread.sleep(10);
			} catch (InterruptedException e) {}//try
		}//for
		// This counts regular files only, excluding subdirectories.
		this.TotFilePresenti = h;
	}
	

	/**
	 * Scrive nel log un riepilogo delle operazioni svolte dal programma
	 */
	private void showRiepilogo() {
		String testo = new String();
		testo += "\n         Elenco dei file elaborati\n\n";
		testo += "   Totale file trovati nella cartella : " + this.TotFilePresenti + "\n";
		testo += "   Totale file non elaborati          : " +this.TotFileNonControllati +"\n";
		testo += "   Totale file elaborati              : " +this.TotFileElaborati +"\n\n";
		testo += "                     di cui             \n\n";
		testo += "   Totale file elaborati con esito positivo     : " +this.TotFileOK +"\n";
		testo += "   Totale file elaborati con esito negativo     : " +this.TotFileNOK +"\n\n";
		this.logger.log(testo);
	} // final showRiepilogo


			
	/**
	 * Verifica l'ambiente di firma (certificati e keystore)
	 * 
	 * @return true se le verifiche relative a certificati e keystore
	 * 		   sono andate a buon fine
	 *         false in caso contrario
	 *  
	 * @throws Exception
	 */
	private boolean initAutentica() throws Exception {
		
		GestoreFirma gFirma = new GestoreFirma(this.autConf.getCertifDirPath(), password, 2, logger);
		
		try{ 
			if(!(gFirma.checkEnvironment())){				
				return false;
			} // if
		}catch (Exception e) {
			this.logger.logln("PROCEDURA DI AUTENTICAZIONE INTERROTTA:");
			this.logger.log("Errore nel caricamento o nella verifica dei certificati.");
			this.logger.logln(e.getMessage());
			throw e;		}
		
			
		// This is the code of the signing certificate, later passed to every per-file
		// GestoreFirma.
		setCFCert(gFirma.getCfFirma());
		return true;
	} // final


	/**
	 * Setta il codice fiscale del certificato a quello passato come parametro 
	 * 
	 * @param CF
	 */
	public void setCFCert(String CF){
		this.CFCert=CF;
	} // final
	
	
	/**
	 * Ritorna il codice fiscale del certificato
	 */
	public String getCFCert(){
		return this.CFCert;
	} // final
	
	
	/**
	 * Torna il codice fiscale del firmatario
	 */
	public String getCfSigner() {
		return cfSigner;
	} // final
	
	
	/**
	 * setta il codice fiscale del firmatario con il cf letto da parametro
	 * 
	 * @param cfSigner
	 */
	public void setCfSigner(String cfSigner) {
		this.cfSigner = cfSigner;
	} // final

	
	/**
	 * ricava il codice del firmatario dal certificato
	 * estraendolo dall'attributo SubjectDN, dove e' contenuto con tutto il resto sotto forma di stringa
	 * 
	 * @param cert
	 */
	private String getCFSigner( X509Certificate cert){
	    String cf = "";
	    // The signer code is the text after the first ':' up to the next ','. For example,
	    // "A=B:C123,D=E" gives "C123". With no ':' the search starts at 0. With no ',' after it,
	    // substring(0,-1) throws, and doGestione records that as a failure of this file only.
	    String sdn = cert.getSubjectDN().getName();
	    int start = sdn.indexOf(":");
	    sdn = sdn.substring(start + 1);
	    int end = sdn.indexOf(",");
	    cf = sdn.substring(0,end);
	    return cf;
	}//final
		
	
	/**
	 * Crea una copia temporanea sulla cartella temp di lavoro.
	 * Ritorna false se la copia non riesce: l'errore viene stampato e il file non e' accodato.
	 * 
	 * @param fileIn
	 * @param fileTemp
	 */
	public static boolean creaTemp(String fileIn, String fileTemp) {
			// si crea una copia sulla cartella temp di lavoro.
			File f1 = new File(fileIn);
			File f2 = new File(fileTemp);
			// revisiono data ultimo aggiornamento del file di origine
			long curTime = new Date().getTime();
			// This updates the last-modified time of the source file itself, before the copy.
			f1.setLastModified(curTime);
			try {
				// An earlier temp copy with the same name is overwritten.
				Files.copy(f1.toPath(), f2.toPath(), StandardCopyOption.REPLACE_EXISTING);
			} catch (IOException e) {				
				e.printStackTrace();
				return false;
			}
			return true;
	}	
	
	/**
	 * Scrive nel file di uscita la lunghezza dell'header, l'header e di seguito
	 * il contenuto del file di ingresso, copiato a blocchi tramite RandomAccessFile.
	 * @param header
	 * @param fileNameIn
	 * @param fileNameOut
	 * @throws Exception
	 */
	public static void addHeader( String header, String fileNameIn, String fileNameOut) throws Exception
	{
		try (InputStream is = new FileInputStream(new File(fileNameIn));
				RandomAccessFile raf = new RandomAccessFile(fileNameOut,"rw")) {
			// Mode "rw" does not truncate, so a longer file left from an earlier run is cut first.
			raf.setLength(0);
			// writeInt stores the length as 4 big-endian bytes. writeBytes keeps only the low byte of
			// each char, so the length counts bytes only for single-byte characters. For example,
			// "ABC" gives 00 00 00 03 41 42 43.
			raf.writeInt(header.length());
			raf.writeBytes(header);
		
			byte buff[] = new byte[1024];
			int r = 0;
			while((r = is.read(buff)) != -1){
				raf.write(buff, 0, r);
			}
		}
	}	
	
}
