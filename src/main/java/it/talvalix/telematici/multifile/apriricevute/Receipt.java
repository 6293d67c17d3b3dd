package it.talvalix.telematici.multifile.apriricevute;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.utility.ScriviHeader;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang.StringUtils;
import org.w3c.dom.NodeList;

/**
 * Ricevuta da elaborare: header esterno (vedi ScriviHeader) seguito dal contenuto cifrato,
 * che decifrato e' uno ZIP con l'XML della ricevuta firmato. Il protocollo e' nell'elemento
 * Protocollo dell'XML.
 * I file di lavoro sono nella cartella prog/temp, con il nome della ricevuta senza estensione.
 */
public class Receipt {

	public static final String ELEMENTO_PROTOCOLLO = "Protocollo";

	private String pathFileName;
	private String nomeBase;
	private String tempPath;
	private String elaborateDir;
	private String codiceFornitura;
	private String fileNameEncrypted;
	private String protocol;
	private String pathFileNameUnsigned;

	/**
	 * Legge l'header della ricevuta.
	 * @param pathFileName
	 * @param conf
	 * @throws IOException se la ricevuta non ha l'header
	 */
	public Receipt(String pathFileName, ApriRicevuteConfig conf) throws IOException {
		this.pathFileName = pathFileName;
		this.nomeBase = StringUtils.substringBeforeLast(new File(pathFileName).getName(), ".");
		this.tempPath = Application.getInstance().getTempProgPath();
		this.elaborateDir = conf.getElaborateDirPath();
		this.pathFileNameUnsigned = this.tempPath + this.nomeBase + ".xml";
		byte[] header = new byte[ScriviHeader.LUNGHEZZA_HEADER];
		try (DataInputStream in = new DataInputStream(new FileInputStream(pathFileName))) {
			in.readFully(header);
		}
		String testo = new String(header, StandardCharsets.ISO_8859_1);
		if (!testo.startsWith(ScriviHeader.MARCATORE)) {
			throw new IOException("La ricevuta " + pathFileName + " non ha l'header");
		}
		int inizioNome = ScriviHeader.MARCATORE.length() + ScriviHeader.LUNGHEZZA_CODICE_FORNITURA;
		this.codiceFornitura = testo.substring(ScriviHeader.MARCATORE.length(), inizioNome).trim();
		this.fileNameEncrypted = testo.substring(inizioNome).trim();
	}

	/**
	 * Scrive il contenuto cifrato, senza l'header, nel file indicato.
	 * @param pathFileOut
	 * @throws IOException
	 */
	public void writeFileEncryptedWithoutHeader(String pathFileOut) throws IOException {
		try (InputStream in = new FileInputStream(this.pathFileName); OutputStream out = new FileOutputStream(pathFileOut)) {
			in.skipNBytes(ScriviHeader.LUNGHEZZA_HEADER);
			in.transferTo(out);
		}
	}

	/**
	 * Legge il protocollo dall'XML della ricevuta (null se assente).
	 * @throws Exception se l'XML non e' leggibile
	 */
	public void extractProtocol() throws Exception {
		NodeList nodi = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(this.pathFileNameUnsigned))
				.getElementsByTagName(ELEMENTO_PROTOCOLLO);
		this.protocol = nodi.getLength() > 0 ? nodi.item(0).getTextContent().trim() : null;
	}

	/**
	 * Rinomina l'XML della ricevuta in [nome ricevuta]_[protocollo].xml
	 * @throws IOException
	 */
	public void renameWithProtocol() throws IOException {
		String nuovoNome = this.tempPath + this.nomeBase + "_" + this.protocol + ".xml";
		Files.move(Paths.get(this.pathFileNameUnsigned), Paths.get(nuovoNome), StandardCopyOption.REPLACE_EXISTING);
		this.pathFileNameUnsigned = nuovoNome;
	}

	/**
	 * Copia nella cartella delle ricevute elaborate l'XML della ricevuta oppure, per le
	 * forniture CQT00, il file decompresso cosi' com'e'.
	 * @throws IOException
	 */
	public void copyIntoElaborate() throws IOException {
		File risultato = new File(this.codiceFornitura.startsWith("CQT00") ? getPathFileNameSigned() : this.pathFileNameUnsigned);
		FileUtils.copyFile(risultato, new File(this.elaborateDir + risultato.getName()));
	}

	/**
	 * Cancella i file di lavoro della ricevuta.
	 */
	public void delete() {
		FileUtils.deleteQuietly(new File(getPathFileNameCompressed()));
		FileUtils.deleteQuietly(new File(getPathFileNameSigned()));
		FileUtils.deleteQuietly(new File(this.pathFileNameUnsigned));
	}

	public String getFileNameEncrypted() {
		return fileNameEncrypted;
	}

	public String getCodiceFornitura() {
		return codiceFornitura;
	}

	public String getProtocol() {
		return protocol;
	}

	public String getPathFileNameCompressed() {
		return this.tempPath + this.nomeBase + ".zip";
	}

	public String getPathFileNameSigned() {
		return this.tempPath + this.nomeBase;
	}

	public String getPathFileNameUnsigned() {
		return pathFileNameUnsigned;
	}
}
