/*
 * Encrypts a file as CMS EnvelopedData for the service certificate. cifra first reads the X.509
 * certificate from the certificate folder, then encrypts the whole input with AES-256-CBC for that
 * one recipient and writes the encoded envelope. Each stage raises GestoreCifraException with its
 * own code, so callers can tell a missing certificate from a failed encryption.
 */
package it.talvalix.telematici.multifile.cifra;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.ReadFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableFile;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

/**
 * Cifratura dei file per il servizio telematico: CMS EnvelopedData (AES-256) per il
 * certificato del servizio presente in prog/certstore.
 */
public class GestoreCifra {

	/**
	 * Codes sent through GestoreCifraException: 201 when the certificate cannot be read, 202 when
	 * encrypting or writing fails.
	 */
	public static final int ERRORE_CERTIFICATO = 201;
	public static final int ERRORE_CIFRA = 202;

	private LogUtil logger;

	public GestoreCifra(LogUtil logger) {
		this.logger = logger;
	}

	/**
	 * @param fileIn file in chiaro
	 * @param fileOut file cifrato
	 * @throws GestoreCifraException
	 */
	public void cifra(String fileIn, String fileOut) throws GestoreCifraException {
		X509Certificate cert;
		// The certificate is read again on every call. Any exception, including a
		// ClassCastException when the file does not hold an X.509 certificate, becomes
		// ERRORE_CERTIFICATO with the cause's message.
		try (InputStream in = new FileInputStream(ReadFile.getNomeCertFromDirectory(Application.getInstance().getCertProgPath()))) {
			cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		} catch (Exception e) {
			throw new GestoreCifraException(ERRORE_CERTIFICATO, "Certificato di cifra del servizio non disponibile: " + e.getMessage());
		}
		try {
			CMSEnvelopedDataGenerator gen = new CMSEnvelopedDataGenerator();
			// Key transport to the certificate's public key: only the holder of the matching
			// private key can decrypt.
			gen.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(cert));
			CMSEnvelopedData enveloped = gen.generate(new CMSProcessableFile(new File(fileIn)),
					new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC).build());
			Files.write(Paths.get(fileOut), enveloped.getEncoded());
		} catch (Exception e) {
			throw new GestoreCifraException(ERRORE_CIFRA, "Errore nella cifratura del file " + fileIn + ": " + e.getMessage());
		}
		this.logger.log("     file cifrato");
	}
}
