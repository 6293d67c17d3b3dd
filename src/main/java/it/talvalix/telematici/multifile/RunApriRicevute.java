/*
 * Processes every receipt file in the configured to-process folder, either from the command line
 * with the signing password as first argument or from the GUI with output mirrored to a text area.
 * avvia loads the configuration, checks the signing certificates and lists the folder into HTItem.
 * doGestione then takes each file through header stripping, decryption and decompression, plus
 * signature verification and protocol renaming unless the supply code starts with CQT00, before
 * copying it to the processed folder. Per-file outcomes go to Trace and to the Tot counters, which
 * showRiepilogo prints.
 */
package it.talvalix.telematici.multifile;

import it.talvalix.telematici.multifile.apriricevute.ApriRicevuteConfig;
import it.talvalix.telematici.multifile.apriricevute.Receipt;
import it.talvalix.telematici.multifile.decifra.GestoreDecifra;
import it.talvalix.telematici.multifile.decifra.GestoreDecifraException;
import it.talvalix.telematici.multifile.decompressione.GestoreDecompressione;
import it.talvalix.telematici.multifile.decompressione.GestoreDecompressioneException;
import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.firma.GestoreFirmaException;
import it.talvalix.telematici.multifile.utility.Elaborazione;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.ReadFile;
import it.talvalix.telematici.multifile.utility.Trace;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;

/**
* 
* @description modalita' aprivrc automatica
*
*/
public class RunApriRicevute {
   private  String password = "";  //  password di firma dir applicaz
   private  int      TotFileElaborati  =0;  //  conta file elaborati
   private  int      TotFileOK  = 0   ;  //  conta file elaborati correttamente
   private  int      TotFileNOK = 0   ;  //  conta file elaborati con esito negativo
   private  int      TotFilePresenti =0;  //  tot file trovati nella cartella
   /**
    * Keys are the full paths of the files to process; values are always the empty string, so only
    * the keys are used.
    */
   private  Hashtable<String,String> HTItem    = new Hashtable<String,String>()  ;  
   private  Hashtable<String,String> HTResult  = new Hashtable<String,String>()  ;  
   private  LogUtil logger = null;
   private  ApriRicevuteConfig apriRicConf;
   
   
   /**
    * Exits with status 1 when the password argument is missing or empty or when avvia throws; a
    * normal run returns without calling exit.
    */
   public static void main(String[] args){
	   
	   try {
		   RunApriRicevute runApriRicevute = new RunApriRicevute();
		   if (args.length<1) {
			   System.out.println("Assenza della password nella bat di lancio della procedura");
			   System.exit(1);
		   }
		   runApriRicevute.password = args[0];
		   if (runApriRicevute.password.equals("")) {
			   System.out.println("Assenza della password nella bat di lancio della procedura");
			   System.exit(1);
		   }
		   runApriRicevute.avvia();
	   }catch(Exception e) {
		   e.printStackTrace(System.out);
		   System.exit(1);
	   }
		
   }
   
   /**
    * GUI entry point. LogUtil is built on the given text area so messages reach the window, and
    * any exception from the run goes to the file log instead of reaching the caller.
    */
   public void avvia(String pwd,JTextArea area) {
	   this.password=pwd;
	   try {
		logger=new LogUtil(area);
		avvia();
	} catch (Exception e) {
		e.printStackTrace(logger.getFileLog());
	}
   }
   
   public void avvia() throws Exception {
	   
	   Application app=Application.getInstance();
	   if(logger==null)
		   logger=new LogUtil();
	   try {
		   apriRicConf=new ApriRicevuteConfig();
	   }catch (Exception e) {
		   logger.log("PROCEDURA DI ELABORAZIONE DELLE RICEVUTE INTERROTTA:");
		   logger.log("Il file di configurazione non esiste o e' vuoto o non risulta leggibile.");
		   logger.log(e.getMessage());
		   throw(e);
	   }
	   Service service = new Service();
	   logger.writeTitle(service);
	   // The value 2 is passed unchanged to GestoreFirma. A false checkEnvironment result is
	   // turned into an exception, so both failure kinds leave through the same logging and
	   // rethrow.
	   GestoreFirma gFirma=new GestoreFirma(apriRicConf.getCertifDirPath(),password,2,logger);
	   //verifico il caricamente e la validita' dei certificati firmatari
	   try{
		   if(!gFirma.checkEnvironment())
			   throw(new Exception("Errore nel caricamento o nella verifica dei certificati"));
	   }catch (Exception e) {
		   logger.logln("PROCEDURA DI ELABORAZIONE DELLE RICEVUTE INTERROTTA: ");
		   logger.log(e.toString());
		   throw(e);
	   }
	   logger.writeVersionOSandJRE();
	   apriRicConf.logParam(logger);
	   // Clearing the tables lets repeated avvia calls on the same object start from an empty
	   // list.
	   HTItem.clear(); 
	   HTResult.clear();
	   
	   logger.logNow("INIZIO OPERAZIONE DI ELABORAZIONE DELLE RICEVUTE");
	   //compongo la lisdta dei file da elaborare
	   try {
	   doListaApriFromDir();
	   }catch (Exception e) {
		   logger.log("PROCEDURA DI ELABORAZIONE DELLE RICEVUTE INTERROTTA:");
		   logger.log("Errore nel comporre la lista dei file da autenticare");
		   logger.log(e.getMessage());
		   throw(e);
	   }
	   try {
		   doGestione(service);
	   }catch (Exception e) {
		   logger.log("PROCEDURA DI ELABORAZIONE DELLE RICEVUTE INTERROTTA:");
		   logger.log("Errore nella fase elaborativa");
		   logger.logln(e.getMessage());
		   throw(e);
	   }
	   // The summary, the end message and the temp-folder cleanup run only when listing and
	   // processing succeeded; an earlier rethrow skips all three and leaves the temp files in
	   // place.
	   showRiepilogo();
	   logger.logNow("FINE OPERAZIONE");
	   //vuoto la cartella temp
	   FileUtils.cleanDirectory(new File(app.getTempProgPath()));
   }
   
   //-----------------------------------------------------------------------------------------------
   //	Ciclo di elaborazione di tutte le ricevute
   //-----------------------------------------------------------------------------------------------
   private void doGestione(Service service) throws Exception {
      
	  Application app=Application.getInstance();
      String  pathFileNameRCC;
      Elaborazione elab;
      // Hashtable enumeration order is unspecified, so files are not necessarily processed in
      // directory listing order.
      Enumeration<String> key = HTItem.keys();
    
      this.TotFileOK = 0;
      this.TotFileNOK = 0;
    //inizializzo i gestori
	   try {
		   // The handlers are created once before the loop and reused for every file, so a failure
		   // here aborts the whole run rather than one file. This GestoreFirma takes its
		   // certificate name from the trusted folder, while the one in avvia uses the configured
		   // certificate folder.
		   GestoreDecifra gDecifra = new GestoreDecifra(apriRicConf.getCertifDirPath(), password, logger);
		   GestoreDecompressione gDecompressione= new GestoreDecompressione(logger);
		   String trustedName=ReadFile.getNomeCertFromDirectory(app.getTrustCertProgPath());
		   GestoreFirma gFirma=new GestoreFirma(trustedName,password, 2,logger);
		   // One Trace per run, tagged with the logger's timestamp, receives the outcome line that
		   // each file's finally block writes.
		   Trace trace=new Trace(apriRicConf.getEsitiDirPath(),logger.getTimeStamp());
		   while (key.hasMoreElements()){
		      pathFileNameRCC = key.nextElement();
		      Receipt receipt=null;
		      // Each file waits two seconds first, so a full folder of 400 files adds at least 800
		      // seconds to the run.
		      Thread.sleep(2000);
		      // The same temp path is reused for every file, so each stripped copy overwrites the
		      // previous one; processing must stay sequential.
		      String pathFileNameRCCTemp=app.getTempProgPath()+"temp";
		      logger.logln("\nElaborazione file: "+pathFileNameRCC);
		      elab = new Elaborazione(service);
		      elab.setTipo("APRI RICEVUTE");
		      elab.start();
		      try{
		    	   receipt=new Receipt(pathFileNameRCC,apriRicConf);
		    	   elab.setFileName(receipt.getFileNameEncrypted());
		   	   	   //salvo il file cifrato in un file temporaneo
				   receipt.writeFileEncryptedWithoutHeader(pathFileNameRCCTemp);
				   //decifro il file
				   gDecifra.decifra(pathFileNameRCCTemp, receipt.getPathFileNameCompressed());
				   //decomprimo il file
				   gDecompressione.decomprimi(receipt.getPathFileNameCompressed(), receipt.getPathFileNameSigned(), app.getExeProgPath());
				   // Supply codes starting with CQT00 skip signature verification, protocol
				   // extraction and renaming, but still reach copyIntoElaborate and count as
				   // successful.
				   if(!receipt.getCodiceFornitura().startsWith("CQT00")) {
					   //verifico la firma
					   gFirma.verifica(receipt.getPathFileNameSigned(), receipt.getPathFileNameUnsigned());
					   //estraggo il numero di protocollo dall'xml e lo setto all'interno dell'oggetto
					   receipt.extractProtocol();
					   // Renaming happens only when the extracted protocol is all digits;
					   // otherwise the file keeps its name and still counts as successful.
					   if(StringUtils.isNumeric(receipt.getProtocol())) {
						   //rinomino il file che stavo elaborando con il numero di protocollo
						   receipt.renameWithProtocol();
					   }
				   }
				   //se l'operazione è andata a buon fine copio il ticket nella cartella ricevute_elaborate
				   receipt.copyIntoElaborate();
				   // Code 00 marks success. The handlers below record the handler's error number,
				   // or 99 for any other error.
				   elab.setResultCode("00");
                   this.TotFileOK++;
		   }catch(GestoreFirmaException GFirmaExc){
			   this.TotFileNOK++;
			   logger.logln("     GENERATA ECCEZIONE NEL PROCESSO DI VERIFICA FIRMA\n "+GFirmaExc.getMessaggio());
			   logger.logNow("-->> FINE VERIFICA FIRMA <<-- ");
			   elab.setResultCode(""+GFirmaExc.getErrornum());
			   if(receipt!=null)
				   receipt.delete();
		   }catch(GestoreDecifraException GDecifraExc){
			   this.TotFileNOK++;
			   logger.logln("     GENERATA ECCEZIONE NEL PROCESSO DI DECIFRATURA\n "+GDecifraExc.getMessaggio());
			   logger.logNow("-->> FINE DECIFRATURA <<-- ");
			   elab.setResultCode(""+GDecifraExc.getErrornum());
			   if(receipt!=null)
				   receipt.delete();
		   }catch(GestoreDecompressioneException GDecomprExc){
			   this.TotFileNOK++;
			   logger.logln("     GENERATA ECCEZIONE NEL PROCESSO DI DECOMPRESSIONE\n "+GDecomprExc.getMessaggio());
			   logger.logNow("-->> FINE DECOMPRESSIONE <<-- ");
			   elab.setResultCode(""+GDecomprExc.getErrornum());
			   if(receipt!=null)
				   receipt.delete();
		   }catch(Throwable th){
			   this.TotFileNOK++;
			   logger.log("     GENERATA ECCEZIONE \n "+th);
			   elab.setResultCode("99"); 
			   if(receipt!=null)
				   receipt.delete();
		   }finally{
			   // Runs for every file, successful or not, so each one gets an end time and an
			   // outcome line in the Trace.
			   elab.end();
		   	   elab.writeEsito(trace);
		   }   
	  }
      // This is reached only if setup and the whole loop complete. An exception is logged below
      // and rethrown, so avvia stops the run without a summary.
      this.TotFileElaborati = HTItem.size();
	 }catch (Exception Exc){
	 logger.logln("     GENERATA ECCEZIONE NEL PROCESSO DI ELABORAZIONE DELLE RICEVUTE " 
	   + Exc.getMessage());
	 throw Exc;
	 }
   }
   
   
   //-----------------------------------------------------------------------------------------------
   //	Stampa il riepilogo dell'elaborazione
   //-----------------------------------------------------------------------------------------------
   private void showRiepilogo(){
      // Each listed file ends in exactly one success or failure branch, so after a completed run
      // TotFileOK plus TotFileNOK equals TotFileElaborati, which equals TotFilePresenti. For
      // example, 10 files with 2 failures print 10, 10, 8 and 2.
      String testo = new String();
         testo = testo + "\n\n\n"+"         Elenco dei file elaborati\n\n";
         testo = testo + "   Totale file trovati nella cartella : "+TotFilePresenti+"\n";
         testo = testo + "   Totale file elaborati              : "+TotFileElaborati+"\n";
         testo = testo + "   Totale file con esito positivo     : "+TotFileOK+"\n";
         testo = testo + "   Totale file con esito negativo     : "+TotFileNOK+"\n\n";
   logger.log(testo);
   }
   
   //-----------------------------------------------------------------------------------------------
   //	Compone la lista dei file presenti nella cartella da elaborare
   //-----------------------------------------------------------------------------------------------
private void doListaApriFromDir()throws Exception{  
      TotFilePresenti = 0;  //inizializza
      String fileSel = new String();
      String fileApri = new String();  
      
      // A missing path or a plain file aborts the run through the exception handling in avvia.
      File dir = new File(this.apriRicConf.getDaElaborareDirPath());
      if(!dir.isDirectory()){
          String msg="Il percorso "+this.apriRicConf.getDaElaborareDirPath()+" non e' corretto.";
          throw (new Exception(msg));
      }
      // The empty and over-400 checks count every entry, subfolders included. A folder with 399
      // files and 2 subfolders is rejected as 401 entries, while one holding only a subfolder
      // passes but lists nothing.
      String[] files = dir.list();
      if(files.length==0){
          String msg="Cartella contenente i file da elaborare vuota : <"+this.apriRicConf.getDaElaborareDirPath()+">";
          throw (new Exception(msg));
      }
      
      if(files.length>400){
          String msg="Cartella contenente "+files.length+" file da elaborare : <"+this.apriRicConf.getDaElaborareDirPath()+">";
          msg += "\nNon e' possibile elaborare piu' di 400 file";
          throw (new Exception(msg));
      } 
      
      int h = 0;
      for(int i=0;i<files.length;i++){
	      // The name is appended directly, so the configured folder path must end with a
	      // separator.
	      fileSel = this.apriRicConf.getDaElaborareDirPath() + files[i];
          File f = new File(fileSel);
          // Only regular files are listed and counted in h; subfolders are skipped.
          if (f.isFile()){
             h++;
             System.out.println("\n\n FILE DA ELABORARE: ("+h+"):  "+fileSel);
             HTItem.put( fileSel, fileApri);
          }
          // A 10 ms pause follows every entry, files or not; an interrupt during the pause is
          // ignored and the loop continues.
          try{
               Thread.sleep(10);
          }catch (InterruptedException ex){
          }   
       }
   TotFilePresenti = h;  
   }
   
   
}
