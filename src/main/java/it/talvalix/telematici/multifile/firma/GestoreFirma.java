package it.talvalix.telematici.multifile.firma;

import it.talvalix.telematici.multifile.utility.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;

import org.apache.commons.lang.StringUtils;
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSProcessableFile;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

/**
 * Gestione dell'ambiente di sicurezza dell'utente e della firma dei file.
 * L'ambiente e' una cartella con i certificati PKCS#12 di firma (UTEF.P12) e di cifra
 * (UTEC.P12), protetti dalla password dell'ambiente. La firma e' CMS SignedData con
 * il contenuto incluso.
 */
public class GestoreFirma {

	public static final String CERTIFICATO_FIRMA = "UTEF.P12";
	public static final String CERTIFICATO_CIFRA = "UTEC.P12";

	public static final int ERRORE_CERTIFICATO = 101;
	public static final int ERRORE_FIRMA = 102;
	public static final int FIRMA_NON_VALIDA = 103;
	public static final int FIRMATARIO_NON_ATTENDIBILE = 104;
	public static final int ERRORE_DATI = 105;

	/** cartella dei certificati dell'utente, oppure certificato attendibile per la verifica */
	private String path;
	private String password;
	/** modalita' di accesso ai certificati: 2 = certificati su file PKCS#12 */
	private int modalita;
	private LogUtil logger;

	private String cfFirma = "";
	private String cfSigner = "";
	private String versioneApp = "";
	private boolean fileFirmato;
	private String pathFileName;

	public GestoreFirma(String path, String password, int modalita, LogUtil logger) {
		this.path = path;
		this.password = password;
		this.modalita = modalita;
		this.logger = logger;
	}

	/**
	 * Carica i certificati di firma e di cifra, ne controlla il periodo di validita' e ricava
	 * il codice fiscale del titolare dal certificato di firma.
	 * @return false se un certificato e' scaduto o non ancora valido
	 * @throws GestoreFirmaException se un certificato non puo' essere caricato
	 */
	public boolean checkEnvironment() throws GestoreFirmaException {
		KeyStore.PrivateKeyEntry firma = caricaCertificato(this.path + CERTIFICATO_FIRMA, this.password);
		KeyStore.PrivateKeyEntry cifra = caricaCertificato(this.path + CERTIFICATO_CIFRA, this.password);
		for (KeyStore.PrivateKeyEntry entry : new KeyStore.PrivateKeyEntry[] { firma, cifra }) {
			try {
				((X509Certificate) entry.getCertificate()).checkValidity();
			} catch (CertificateException e) {
				this.logger.log("Certificato scaduto o non ancora valido: " + e.getMessage());
				return false;
			}
		}
		String sdn = ((X509Certificate) firma.getCertificate()).getSubjectX500Principal().getName();
		this.cfFirma = StringUtils.substringBefore(StringUtils.substringAfter(sdn, ":"), ",");
		this.logger.log("Ambiente di sicurezza verificato (modalita' " + this.modalita + "), titolare: " + this.cfFirma);
		return true;
	}

	/**
	 * Firma il file con la chiave del certificato di firma dell'utente.
	 * @param fileIn
	 * @param fileOut file firmato (CMS SignedData con il contenuto)
	 * @throws GestoreFirmaException
	 */
	public void firma(String fileIn, String fileOut) throws GestoreFirmaException {
		KeyStore.PrivateKeyEntry firma = caricaCertificato(this.path + CERTIFICATO_FIRMA, this.password);
		X509Certificate cert = (X509Certificate) firma.getCertificate();
		try {
			CMSSignedDataGenerator gen = new CMSSignedDataGenerator();
			gen.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", firma.getPrivateKey(), cert));
			gen.addCertificate(new JcaX509CertificateHolder(cert));
			CMSSignedData signed = gen.generate(new CMSProcessableFile(new File(fileIn)), true);
			Files.write(Paths.get(fileOut), signed.getEncoded());
		} catch (Exception e) {
			throw new GestoreFirmaException(ERRORE_FIRMA, "Errore nella firma del file " + fileIn + ": " + e.getMessage());
		}
		this.logger.log("     file firmato");
	}

	/**
	 * Verifica la firma del file, che deve essere del certificato attendibile indicato nel
	 * costruttore, e ne scrive il contenuto.
	 * @param fileSigned file firmato
	 * @param fileUnsigned contenuto del file firmato
	 * @throws GestoreFirmaException
	 */
	public void verifica(String fileSigned, String fileUnsigned) throws GestoreFirmaException {
		SignerInformation signer;
		CMSSignedData signed;
		X509Certificate trusted;
		try (InputStream in = new FileInputStream(this.path)) {
			trusted = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
			signed = new CMSSignedData(Files.readAllBytes(Paths.get(fileSigned)));
			signer = signed.getSignerInfos().getSigners().iterator().next();
		} catch (Exception e) {
			throw new GestoreFirmaException(FIRMA_NON_VALIDA, "File non firmato o non leggibile " + fileSigned + ": " + e.getMessage());
		}
		try {
			if (!signer.getSID().match(new JcaX509CertificateHolder(trusted))) {
				throw new GestoreFirmaException(FIRMATARIO_NON_ATTENDIBILE, "Il firmatario del file " + fileSigned + " non e' il certificato attendibile");
			}
			if (!signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(trusted))) {
				throw new GestoreFirmaException(FIRMA_NON_VALIDA, "Firma non valida del file " + fileSigned);
			}
			Files.write(Paths.get(fileUnsigned), (byte[]) signed.getSignedContent().getContent());
		} catch (GestoreFirmaException e) {
			throw e;
		} catch (Exception e) {
			throw new GestoreFirmaException(FIRMA_NON_VALIDA, "Errore nella verifica della firma del file " + fileSigned + ": " + e.getMessage());
		}
		this.logger.log("     firma verificata");
	}

	/**
	 * Dati della testata aggiunta al file compresso, separati da ';':
	 * codice fiscale del titolare;codice fiscale del firmatario;versione applicazione;
	 * file gia' firmato (S/N);dimensione in byte del file non firmato
	 * @throws GestoreFirmaException se il file non firmato non esiste
	 */
	public String impostaDati() throws GestoreFirmaException {
		File file = new File(this.pathFileName);
		if (!file.isFile()) {
			throw new GestoreFirmaException(ERRORE_DATI, "File non trovato: " + this.pathFileName);
		}
		return this.cfFirma + ";" + this.cfSigner + ";" + this.versioneApp + ";" + (this.fileFirmato ? "S" : "N") + ";" + file.length();
	}

	/**
	 * Carica la chiave privata e il certificato da un file PKCS#12.
	 * @param pathFile
	 * @param password
	 * @throws GestoreFirmaException se il file manca o la password e' errata
	 */
	public static KeyStore.PrivateKeyEntry caricaCertificato(String pathFile, String password) throws GestoreFirmaException {
		try (InputStream in = new FileInputStream(pathFile)) {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(in, password.toCharArray());
			for (String alias : Collections.list(ks.aliases())) {
				if (ks.isKeyEntry(alias)) {
					return (KeyStore.PrivateKeyEntry) ks.getEntry(alias, new KeyStore.PasswordProtection(password.toCharArray()));
				}
			}
			throw new GeneralSecurityException("nessuna chiave privata nel file");
		} catch (IOException | GeneralSecurityException e) {
			throw new GestoreFirmaException(ERRORE_CERTIFICATO, "Impossibile caricare il certificato " + pathFile + ": " + e.getMessage());
		}
	}

	public String getCfFirma() {
		return cfFirma;
	}

	public void setCfFirma(String cfFirma) {
		this.cfFirma = cfFirma;
	}

	public void setCfSigner(String cfSigner) {
		this.cfSigner = cfSigner;
	}

	public void setVersioneApp(String versioneApp) {
		this.versioneApp = versioneApp;
	}

	public void setFileFirmato(boolean fileFirmato) {
		this.fileFirmato = fileFirmato;
	}

	public void setPathFileName(String pathFileName) {
		this.pathFileName = pathFileName;
	}
}
