package it.talvalix.telematici.multifile.autentica;

import it.talvalix.telematici.multifile.Application;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.X509Certificate;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.cert.X509CertificateHolder;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformation;

/**
 * File da autenticare. Il contenuto e' il file stesso oppure, per un file gia' firmato
 * (CMS SignedData), il contenuto firmato. Il primo record (tipo "A" in colonna 1) porta
 * il codice fornitura nelle colonne da 16 a 20.
 * I file di lavoro sono nella cartella prog/temp e il file finale nella cartella dei
 * file autenticati, con lo stesso nome del file di origine.
 */
public class DocumentToBeAuthenticated {

	private String name;
	private String tempPath;
	private String autenticatiPath;
	private boolean signed = false;
	private X509Certificate certificate;
	/** primo record del contenuto */
	private String primoRecord;
	private String codiceFornitura;

	/**
	 * Legge il file; se e' firmato ne scrive il contenuto nel file non firmato di lavoro.
	 * @param pathFileName file di origine
	 * @param autConf
	 * @throws IOException
	 */
	public DocumentToBeAuthenticated(String pathFileName, AutenticaConfig autConf) throws IOException {
		this.name = new File(pathFileName).getName();
		this.tempPath = Application.getInstance().getTempProgPath();
		this.autenticatiPath = autConf.getAutenticatiDirPath();
		byte[] contenuto = Files.readAllBytes(Paths.get(pathFileName));
		try {
			CMSSignedData signedData = new CMSSignedData(contenuto);
			SignerInformation signer = signedData.getSignerInfos().getSigners().iterator().next();
			X509CertificateHolder holder = (X509CertificateHolder) signedData.getCertificates().getMatches(signer.getSID()).iterator().next();
			this.certificate = new JcaX509CertificateConverter().getCertificate(holder);
			contenuto = (byte[]) signedData.getSignedContent().getContent();
			this.signed = true;
		} catch (Exception e) {
			// non e' un file firmato con il contenuto incluso
		}
		if (this.signed) {
			Files.write(Paths.get(getPathFileNameUnsigned()), contenuto);
		}
		String testo = new String(contenuto, StandardCharsets.ISO_8859_1);
		this.primoRecord = StringUtils.substringBefore(StringUtils.substringBefore(testo, "\n"), "\r");
	}

	/**
	 * Ricava il codice fornitura dal primo record.
	 * @throws Exception se il primo record e' piu' corto di 20 caratteri
	 */
	public void extractCodiceFornitura() throws Exception {
		if (this.primoRecord.length() < 20) {
			throw new Exception("Record di testa assente o incompleto: codice fornitura non presente");
		}
		this.codiceFornitura = this.primoRecord.substring(15, 20);
	}

	/**
	 * Controlla che il primo record sia di tipo A e che il codice fornitura sia alfanumerico.
	 * @throws Exception se il file non e' valido
	 */
	public void verifyValidy() throws Exception {
		if (!this.primoRecord.startsWith("A")) {
			throw new Exception("Il primo record non e' un record di testa (tipo A)");
		}
		if (!StringUtils.isAlphanumeric(getCodiceFornitura())) {
			throw new Exception("Codice fornitura non valido: <" + this.codiceFornitura + ">");
		}
	}

	public String getCodiceFornitura() throws Exception {
		if (this.codiceFornitura == null) {
			extractCodiceFornitura();
		}
		return this.codiceFornitura;
	}

	public String getName() {
		return name;
	}

	public boolean isSigned() {
		return signed;
	}

	/**
	 * Certificato del firmatario di un file gia' firmato.
	 */
	public X509Certificate getCertificate() {
		return certificate;
	}

	/** copia del file di origine nella cartella temp */
	public String getPathFileNameCopy() {
		return this.tempPath + this.name;
	}

	/** file firmato: la copia stessa se il file era gia' firmato */
	public String getPathFileNameSigned() {
		return this.signed ? getPathFileNameCopy() : this.tempPath + this.name + ".p7m";
	}

	/** contenuto non firmato: la copia stessa se il file non era firmato */
	public String getPathFileNameUnsigned() {
		return this.signed ? this.tempPath + this.name + ".dati" : getPathFileNameCopy();
	}

	public String getPathFileNameCompressed() {
		return this.tempPath + this.name + ".zip";
	}

	public String getPathFileNameCompressedHeader() {
		return this.tempPath + this.name + ".zip.hdr";
	}

	public String getPathFileNameEncrypted() {
		return this.tempPath + this.name + ".enc";
	}

	/** file autenticato finale */
	public String getPathFileNameEncryptedHeader() {
		return this.autenticatiPath + this.name;
	}
}
