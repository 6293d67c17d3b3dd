/*
 * Loads the sending parameters from the invioMF.cfg file in the application's config folder, and
 * can rewrite them. Each setting is a line starting with ARG1 to ARG8, followed by a space and the
 * value; lines starting with "#" are skipped. The constructor parses the file at once. The three
 * folder settings fall back to application defaults when empty, and are otherwise stored ending in
 * exactly one separator. aggiornaFile rewrites the ARG lines and re-parses, isCorrectParameters
 * validates the loaded values, and logParam prints them.
 */
package it.talvalix.telematici.multifile.invio;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.PathString;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

import org.apache.commons.lang.StringUtils;

public class InvioConfig {
	public static final String NOME_FILE_CFG = "invioMF.cfg";

	private String cfgFilePath;
	private String pathDaInviare;
	private String pathInviati;
	private String esitiDirPath;

	private String userName;
	private String proxyUrl;
	private String proxyPort;

	private String codFiscIncaricante;
	private String sedeIncaricante;
	
	Application app = Application.getInstance();
	
	public InvioConfig() throws IOException {
		
		// The two parts are joined without adding a separator, so getCfgPath must already end with
		// one.
		cfgFilePath = app.getCfgPath() + NOME_FILE_CFG;
		setParamFromFileCfg();
	}

	/**
	 * For each ARG line, the value is the text after the first space, trimmed; for example "ARG2
	 * mario " gives "mario". If a key appears twice, the later line wins. A key with no line keeps
	 * its previous value, null on first load.
	 */
	public void setParamFromFileCfg() throws IOException {
		
		BufferedReader in = null;
		String rigaCorrente = "";
		String sTemp = "";
		boolean isPresentArg8 = false;
		
		try {
			in = new BufferedReader (new FileReader(cfgFilePath));
			rigaCorrente = in.readLine();
			while (rigaCorrente != null) {
				// A commented-out "#ARG8" line does not count as present, so ARG8 is still
				// appended.
				if (!rigaCorrente.startsWith("#")) {
					if (rigaCorrente.startsWith("ARG1")) {
						sTemp = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
						setPathDaInviare(sTemp);
					} else if (rigaCorrente.startsWith("ARG2")) {
						userName = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
					} else if (rigaCorrente.startsWith("ARG3")) {
						proxyUrl = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
					} else if (rigaCorrente.startsWith("ARG4")) {
						proxyPort = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
					} else if (rigaCorrente.startsWith("ARG5")) {
						codFiscIncaricante = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
					} else if (rigaCorrente.startsWith("ARG6")) {
						sedeIncaricante = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
					} else if (rigaCorrente.startsWith("ARG7")) {
						sTemp = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
						setPathInviati(sTemp);
					} else if (rigaCorrente.startsWith("ARG8")) {
						sTemp = rigaCorrente.substring(rigaCorrente.indexOf(" ") + 1).trim();
						setEsitiDirPath(sTemp);
						isPresentArg8 = true;
					}
				}

				rigaCorrente = in.readLine();
			}

			/*
			 *  se non presente l'ARG8 lo aggiungo nel file cfg
			 */
			if (!isPresentArg8) {
				// The trailing space makes the next parse read an empty value, which falls back to
				// the default results folder. On this pass esitiDirPath stays null until
				// getEsitiDirPath fills it in.
				Files.write(Paths.get(cfgFilePath), ( "\nARG8 " ).getBytes(), StandardOpenOption.APPEND);
			}
		}  finally {			
			if (in != null)
				in.close();
		}
	}

	public String getCfgFilePath() {
		return cfgFilePath;
	}

	public String getPathDaInviare() {
		return pathDaInviare;
	}

	/**
	 * Normalises to a single trailing separator: "C:\out\" and "C:\out" both become "C:\out\".
	 * Null or empty values fall back to the application default. The two setters below follow the
	 * same rule.
	 */
	private void setPathDaInviare(String pathDaInviare) {
		
		if (StringUtils.isEmpty(pathDaInviare)) {
			this.pathDaInviare = app.getDocToBeSendPath();
		} else {
			this.pathDaInviare = PathString.removeFileSeparetorAtEnd(pathDaInviare) + File.separator;
		}
	}

	public String getUserName() {
		return userName;
	}

	public String getProxyUrl() {
		return proxyUrl;
	}

	public String getProxyPort() {
		return proxyPort;
	}

	public String getCodFiscIncaricante() {
		return codFiscIncaricante;
	}

	public String getSedeIncaricante() {
		return sedeIncaricante;
	}

	public String getPathInviati() {
		return pathInviati;
	}

	private void setPathInviati(String pathInviati) {
		
		if (StringUtils.isEmpty(pathInviati)) {
			this.pathInviati = app.getDocSendedPath();
		} else {
			this.pathInviati =  PathString.removeFileSeparetorAtEnd(pathInviati) + File.separator;
		}
	}

	private void setEsitiDirPath(String esitiDirPath) {
		
		if (StringUtils.isEmpty(esitiDirPath)) {
			this.esitiDirPath = app.getDocResultPath();
		} else {
			this.esitiDirPath =  PathString.removeFileSeparetorAtEnd(esitiDirPath) + File.separator;
		}

	}

	/**
	 * Also covers a file with no ARG8 line, where the setter never ran and the field is still
	 * null.
	 */
	public String getEsitiDirPath() {
		
		if (StringUtils.isEmpty(esitiDirPath))
			esitiDirPath = app.getDocResultPath();
		
		return esitiDirPath;
	}

	/**
	 * arg must hold at least eight values; indices 0 to 7 map to ARG1 to ARG8. Trailing separators
	 * are stripped here because the setters add them back when the file is re-parsed.
	 */
	public void aggiornaFile(String[] arg) throws Exception {

		for (int i=0; i<=7; i++) {
			arg[i] = PathString.removeFileSeparetorAtEnd(arg[i]);
		}
		
		FileInputStream fstream = null;
		DataInputStream in = null;
		BufferedWriter out = null;
		try {
	
			fstream = new FileInputStream( this.getCfgFilePath() );
			in = new DataInputStream( fstream );
	
			BufferedReader br = new BufferedReader( new InputStreamReader( in ) );
	
			// The whole file is read into memory before the FileWriter below opens it, because
			// opening that writer truncates the file.
			StringBuilder fileContent = new StringBuilder();
	
			String strLine;
	
			while ((strLine = br.readLine()) != null) {
	
				if ((strLine.startsWith("ARG1"))) {
					// startsWith guarantees the key sits at index 0, so this keeps only "ARGn" and
					// drops the old value. Non-ARG lines are copied unchanged, line endings become
					// the platform separator, and keys with no line in the file are not added.
					strLine = strLine.substring(0, strLine.indexOf("ARG1") + 4);
					strLine = strLine + " " + arg[0]; 
				}
	
				if ((strLine.startsWith("ARG2"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG2") + 4);
					strLine = strLine + " " + arg[1]; 
				}
	
				if ((strLine.startsWith("ARG3"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG3") + 4);
					strLine = strLine + " " + arg[2]; 
				}
	
				if ((strLine.startsWith("ARG4"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG4") + 4);
					strLine = strLine + " " + arg[3]; 
				}
	
				if ((strLine.startsWith("ARG5"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG5") + 4);
					strLine = strLine + " " + arg[4]; 
				}
	
				if ((strLine.startsWith("ARG6"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG6") + 4);
					strLine = strLine + " " + arg[5];
				}
	
				if ((strLine.startsWith("ARG7"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG7") + 4);
					strLine = strLine + " " + arg[6];
				}
	
				if ((strLine.startsWith("ARG8"))) {
					strLine = strLine.substring(0, strLine.indexOf("ARG8") + 4);
					strLine = strLine + " " + arg[7];
				}
	
				fileContent.append(strLine);
				fileContent.append(System.getProperty( "line.separator" ));
			}
			
			FileWriter fstreamWrite = new FileWriter( this.getCfgFilePath() );
			out = new BufferedWriter( fstreamWrite );
			out.write( fileContent.toString() );
	
		} finally {
			if (fstream != null)
				fstream.close();
			if (out != null) {
				out.flush();
				out.close();
			}
			if (in != null)
				in.close();
		}
		// The values just written take effect on this instance too, which the view reads on Invia.
		setParamFromFileCfg();
	}

	/**
	 * Returns false at the first failed check and logs why. The checks run in order: the send
	 * folder exists, it holds 1 to 400 entries, the user name is accepted, then the incaricante's
	 * fiscal code and office.
	 */
	public boolean isCorrectParameters(LogUtil logger) {

		// A file with no ARG1 line leaves the path null, which fails here as a missing folder.
		File dir = new File(StringUtils.defaultString(getPathDaInviare()));
		if (!dir.isDirectory()) {
			logger.logln("Cartella contenente i file da inviare inesistente : <" + getPathDaInviare() + ">");
			return false;
		}

		// list() counts every entry in the folder, including subfolders.
		String [] file = dir.list();
		
		if ( file.length == 0 )	{
			logger.logln("Cartella contenente i file da inviare vuota : <" + getPathDaInviare() + ">");
			return false;
		}
		
		// A folder with exactly 400 entries passes; one with 401 fails.
		if ( file.length > 400 ) {
			logger.logln("Cartella contenente " + file.length + " file da inviare : <" + getPathDaInviare() + ">");
			logger.logln("Non e' possibile inviare piu' di 400 file");
			return false;
		}
		
		// Invalid values are reported by WebUser and Incaricante as IllegalArgumentException,
		// whose message becomes the logged reason.
		WebUser webUser = new WebUser();
		try {
			webUser.setName(getUserName());
		} catch ( IllegalArgumentException iae ) {
			logger.logln(iae.getMessage());
			return false;
		}

		Incaricante incaricante = new Incaricante();
		try {
			incaricante.setCodiceFiscale( getCodFiscIncaricante() );
			incaricante.setSede( getSedeIncaricante() );
			incaricante.check();
		} catch ( IllegalArgumentException iae ) {
			logger.logln(iae.getMessage());
			return false;
		}
		
		return true;
	}
	
	public void logParam(LogUtil logger) {
	
		logger.logln("cartella file da inviare (ARG1): " + PathString.removeFileSeparetorAtEnd(pathDaInviare));
		logger.logln("cartella file inviati (ARG7): " + PathString.removeFileSeparetorAtEnd(pathInviati));
		// Uses the getter rather than the field, so the default results folder is shown and stored
		// when ARG8 was empty or missing.
		logger.logln("cartella esiti (ARG8): " + PathString.removeFileSeparetorAtEnd(getEsitiDirPath()));
		logger.logln("utente (ARG2): " + userName);
		logger.logln("proxyUrl (ARG3): " + proxyUrl);
		logger.logln("proxyPort (ARG4): " + proxyPort);
		logger.logln("codice fiscale incaricante (ARG5): " + codFiscIncaricante);
		logger.logln("sede incaricante (ARG6): " + sedeIncaricante);
		
	}


}
