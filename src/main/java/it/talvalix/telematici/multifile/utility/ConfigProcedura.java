package it.talvalix.telematici.multifile.utility;

import it.talvalix.telematici.multifile.Application;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * Configurazione comune alle procedure di autentica e di apertura delle ricevute.
 * Il file di configurazione ha una riga "ARGn valore" per ognuna delle quattro cartelle
 * (le righe che iniziano con "#" sono commenti); una cartella vuota vale quella predefinita
 * dell'installazione. La JRE e' nella riga dello script di lancio che inizia con
 * Application.getSystemJavaVar(): il valore segue il primo "=" (vuoto: la java del PATH).
 */
public abstract class ConfigProcedura {

	private Path cfgFile;
	private Path runFile;
	private String[] cartelle;
	private String[] predefinite;
	private String[] descrizioni;
	private String jrePath = "";

	/**
	 * @param nomeFileCfg nome del file di configurazione nella cartella config
	 * @param nomeFileRun nome dello script di lancio, senza estensione (.bat o .sh secondo il sistema)
	 * @param predefinite cartelle predefinite, nell'ordine ARG1..ARG4
	 * @param descrizioni descrizioni delle cartelle per il log
	 * @throws IOException se il file di configurazione non e' leggibile
	 */
	protected ConfigProcedura(String nomeFileCfg, String nomeFileRun, String[] predefinite, String[] descrizioni) throws IOException {
		Application app = Application.getInstance();
		this.cfgFile = Paths.get(app.getCfgPath() + nomeFileCfg);
		this.runFile = Paths.get(app.getPath() + nomeFileRun + (app.isWindows() ? ".bat" : ".sh"));
		this.cartelle = predefinite.clone();
		this.predefinite = predefinite;
		this.descrizioni = descrizioni;
		for (String riga : Files.readAllLines(this.cfgFile, Charset.defaultCharset())) {
			for (int i = 0; i < this.cartelle.length; i++) {
				if (riga.startsWith("ARG" + (i + 1))) {
					setCartella(i, riga.substring(riga.indexOf(" ") + 1).trim());
				}
			}
		}
		if (Files.isRegularFile(this.runFile)) {
			for (String riga : Files.readAllLines(this.runFile, Charset.defaultCharset())) {
				if (riga.startsWith(app.getSystemJavaVar())) {
					this.jrePath = riga.substring(riga.indexOf("=") + 1).trim();
				}
			}
		}
	}

	/**
	 * Un valore vuoto vale la cartella predefinita; altrimenti il percorso termina con un solo separatore.
	 */
	private void setCartella(int n, String valore) {
		if (StringUtils.isEmpty(valore)) {
			this.cartelle[n] = this.predefinite[n];
		} else {
			this.cartelle[n] = PathString.removeFileSeparetorAtEnd(valore) + File.separator;
		}
	}

	/**
	 * Cartella ARGn+1, con il separatore finale.
	 * @param n indice da 0 a 3
	 */
	protected String getCartella(int n) {
		return this.cartelle[n];
	}

	public String getJrePath() {
		return this.jrePath;
	}

	/**
	 * Riscrive le righe ARG1..ARG4 con le cartelle indicate (arg[0] per ARG1 e cosi' via);
	 * le altre righe restano invariate.
	 * @param arg
	 * @throws IOException
	 */
	public void aggiornaFile(String[] arg) throws IOException {
		List<String> righe = Files.readAllLines(this.cfgFile, Charset.defaultCharset());
		for (int r = 0; r < righe.size(); r++) {
			for (int i = 0; i < this.cartelle.length; i++) {
				if (righe.get(r).startsWith("ARG" + (i + 1))) {
					righe.set(r, "ARG" + (i + 1) + " " + PathString.removeFileSeparetorAtEnd(arg[i]));
					setCartella(i, arg[i]);
				}
			}
		}
		Files.write(this.cfgFile, righe, Charset.defaultCharset());
	}

	/**
	 * Riscrive nello script di lancio la riga della JRE.
	 * @param jre cartella bin della JRE
	 * @throws IOException
	 */
	public void updateJreInRunFile(String jre) throws IOException {
		List<String> righe = Files.readAllLines(this.runFile, Charset.defaultCharset());
		for (int r = 0; r < righe.size(); r++) {
			String riga = righe.get(r);
			if (riga.startsWith(Application.getInstance().getSystemJavaVar())) {
				righe.set(r, riga.substring(0, riga.indexOf("=") + 1) + jre);
			}
		}
		Files.write(this.runFile, righe, Charset.defaultCharset());
		this.jrePath = jre;
	}

	/**
	 * Controlla che ogni cartella configurata esista.
	 */
	public boolean isCorrectParameters() {
		for (String cartella : this.cartelle) {
			if (!new File(cartella).isDirectory()) {
				return false;
			}
		}
		return true;
	}

	public void logParam(LogUtil logger) {
		for (int i = 0; i < this.cartelle.length; i++) {
			logger.log(this.descrizioni[i] + " (ARG" + (i + 1) + "): " + PathString.removeFileSeparetorAtEnd(this.cartelle[i]));
		}
		logger.logln("JRE: " + this.jrePath);
	}
}
