/*
 * Computes, once per run, the folder layout of the installation from where the running code lives
 * and hands it to every class that asks. The first getInstance call builds the single instance.
 * Its constructor derives the installation root, then builds each second-level folder from the
 * root and each nested folder from its parent. It also records whether the host is Windows and the
 * matching shell line for setting the Java variable. Every path is a plain string ending in
 * File.separator, so callers append a file name directly, and nothing changes after construction.
 */
package it.talvalix.telematici.multifile;

import java.io.File;
import java.net.URI;

public class Application {
	/**
	 * Stays null until the first getInstance call; every later call returns the object built then,
	 * so all paths reflect the code location seen at that first call.
	 */
	private static Application instance = null;
	
	//nomi cartelle secondo livello
    public static final String FOLDER_PROG = "prog";	
	public static final String FOLDER_CFG = "config";
	public static final String FOLDER_LOG = "log";

	//cartelle interne a prog
	public static final String FOLDER_PROG_TEMP = "temp";
	public static final String FOLDER_PROG_EXE = "exe";
	public static final String FOLDER_PROG_CFG = "cfg";
	public static final String FOLDER_PROG_CERT = "certstore";
	public static final String FOLDER_PROG_CERT_TRUST = "trusted";

	//cartelle interne a EntratelMF 
	public static final String FOLDER_DOC = "Entratel_MF_cartelle";	
	public static final String FOLDER_DOC_TO_BE_AUTHENTICATED = "file_da_autenticare";
	public static final String FOLDER_DOC_TO_BE_SEND = "file_da_inviare";
	public static final String FOLDER_DOC_RECEIPT_TO_BE_PROCESS = "ricevute_da_elaborare";
	public static final String FOLDER_DOC_RECEIPT_PROCESSED = "ricevute_elaborate";
	public static final String FOLDER_DOC_SENDED = "file_inviati";
	public static final String FOLDER_DOC_RESULT = "file_esiti";
	
	/**
	 * Installation root with a trailing separator; every other path held by this class starts with
	 * it.
	 */
	private String path=null; 
	
	//percorsi secondo livello	
	private String progPath;
	private String cfgPath;
	private String logPath;

	//percorsi interni a FOLDER_DOC
	private String docPath;
	private String docToBeAuthenticatedPath;
	private String docToBeSendPath;
	private String docReceiptToBeProcessPath;
	private String docReceiptProcessedPath;
	private String docSendedPath;
	private String docResultPath;

	//percorsi interni a FOLDER_PROG
	private String tempProgPath;
	private String exeProgPath;
	private String cfgProgPath;
	private String certProgPath;
	private String trustCertProgPath;
	
	//Il prompt per la bat è differente a seconda di quale è il SO
	private boolean isWindows;
	private String systemJavaVar;
	
    private Application() {
    	
    	// The os.name test is a substring match, so any system name containing the word Windows
    	// selects the set form, and every other system, Linux or macOS included, gets the export
    	// form.
    	if(System.getProperty( "os.name" ).indexOf( "Windows" )!=-1){
    		this.isWindows=true;
    		this.systemJavaVar="set _JAVA_PATH";
    	}
    	else{
    		this.isWindows=false;
    		this.systemJavaVar="export JAVA_HOME=";
    	}	
    	
    	// The code source location is the jar file or classes folder, and its parent is the
    	// installation root. For example, /opt/mf/app.jar gives /opt/mf/, so prog resolves to
    	// /opt/mf/prog/.
    	// The location is an encoded URL, so it is read through its URI: /opt/my%20mf/ gives /opt/my mf/.
    	String childPath = new File(URI.create(Application.class.getProtectionDomain().getCodeSource().getLocation().toString())).getPath();
    	path=(new File(childPath).getParentFile().getPath())+File.separator;
    	progPath = path + FOLDER_PROG + File.separator;
    	cfgPath = path + FOLDER_CFG + File.separator;
    	logPath = path + FOLDER_LOG + File.separator;
    	docPath = path + FOLDER_DOC + File.separator;
    	// Document folders sit under Entratel_MF_cartelle; for example, root /opt/mf/ gives
    	// /opt/mf/Entratel_MF_cartelle/file_da_autenticare/.
    	docToBeAuthenticatedPath = docPath+FOLDER_DOC_TO_BE_AUTHENTICATED + File.separator;
    	docToBeSendPath = docPath+FOLDER_DOC_TO_BE_SEND + File.separator;
    	docReceiptToBeProcessPath = docPath+FOLDER_DOC_RECEIPT_TO_BE_PROCESS + File.separator;
    	docReceiptProcessedPath = docPath+FOLDER_DOC_RECEIPT_PROCESSED + File.separator;
    	docSendedPath = docPath+FOLDER_DOC_SENDED + File.separator;
    	docResultPath = docPath+FOLDER_DOC_RESULT + File.separator;
    	tempProgPath = progPath+FOLDER_PROG_TEMP + File.separator;
    	exeProgPath = progPath+FOLDER_PROG_EXE + File.separator;
    	cfgProgPath= progPath+FOLDER_PROG_CFG + File.separator;
    	certProgPath= progPath+FOLDER_PROG_CERT + File.separator;
    	// The trusted-certificate folder nests inside certstore rather than directly inside prog:
    	// root /opt/mf/ gives /opt/mf/prog/certstore/trusted/.
    	trustCertProgPath= certProgPath+FOLDER_PROG_CERT_TRUST + File.separator;
    	
	}
    
    /**
     * Creates the shared instance on first use and returns that same object afterwards; no method
     * rebuilds it, so paths cannot be recomputed during a run.
     */
    public static Application getInstance() {
    	if(instance == null){
    		instance = new Application();
    	}
        return instance;
    }

	public String getPath() {
		return path;
	}

	public String getProgPath() {
		return progPath;
	}

	public String getDocPath() {
		return docPath;
	}

	public String getDocToBeAuthenticatedPath() {
		return docToBeAuthenticatedPath;
	}

	public String getDocToBeSendPath() {
		return docToBeSendPath;
	}

	public String getDocReceiptToBeProcessPath() {
		return docReceiptToBeProcessPath;
	}

	public String getDocReceiptProcessedPath() {
		return docReceiptProcessedPath;
	}

	public String getDocSendedPath() {
		return docSendedPath;
	}

	public String getDocResultPath() {
		return docResultPath;
	}

	public String getCfgPath() {
		return cfgPath;
	}

	public String getLogPath() {
		return logPath;
	}

	public String getTempProgPath() {
		return tempProgPath;
	}

	public String getExeProgPath() {
		return exeProgPath;
	}

	public String getCfgProgPath() {
		return cfgProgPath;
	}

	public String getCertProgPath() {
		return certProgPath;
	}

	public String getTrustCertProgPath() {
		return trustCertProgPath;
	}

	/**
	 * True when os.name contained Windows at construction time.
	 */
	public boolean isWindows() {
		return isWindows;
	}

	/**
	 * Returns the opening of the shell line for setting the Java variable, the set form on Windows
	 * and the export form elsewhere, as chosen once in the constructor.
	 */
	public String getSystemJavaVar() {
		return systemJavaVar;
	}


}
