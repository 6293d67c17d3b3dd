/*
 * Decrypts a CMS EnvelopedData file with the user's encryption key. decifra loads the key entry
 * from UTEC.P12 in the certificate folder through GestoreFirma, finds the recipient that matches
 * that key's certificate, and writes the decrypted content. Each stage has its own code, and a
 * file encrypted for another recipient gives DESTINATARIO_ERRATO.
 */
package it.talvalix.telematici.multifile.decifra;

import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.firma.GestoreFirmaException;
import it.talvalix.telematici.multifile.utility.LogUtil;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientId;

/**
 * Decifratura delle ricevute (CMS EnvelopedData) con la chiave del certificato di cifra
 * dell'utente (UTEC.P12).
 */
public class GestoreDecifra {

	/**
	 * Codes 401 to 403: key not loadable, file not addressed to the user's certificate, and file
	 * unreadable or not decryptable.
	 */
	public static final int ERRORE_CERTIFICATO = 401;
	public static final int DESTINATARIO_ERRATO = 402;
	public static final int ERRORE_DECIFRA = 403;

	/**
	 * Concatenated directly with the file name, so it must end with a separator.
	 */
	private String certDir;
	private String password;
	private LogUtil logger;

	public GestoreDecifra(String certDir, String password, LogUtil logger) {
		this.certDir = certDir;
		this.password = password;
		this.logger = logger;
	}

	/**
	 * @param fileIn file cifrato
	 * @param fileOut file in chiaro
	 * @throws GestoreDecifraException
	 */
	public void decifra(String fileIn, String fileOut) throws GestoreDecifraException {
		KeyStore.PrivateKeyEntry cifra;
		try {
			// The GestoreFirma error code is replaced by ERRORE_CERTIFICATO, and only its message
			// is kept.
			cifra = GestoreFirma.caricaCertificato(this.certDir + GestoreFirma.CERTIFICATO_CIFRA, this.password);
		} catch (GestoreFirmaException e) {
			throw new GestoreDecifraException(ERRORE_CERTIFICATO, e.getMessaggio());
		}
		RecipientInformation recipient;
		try {
			CMSEnvelopedData enveloped = new CMSEnvelopedData(Files.readAllBytes(Paths.get(fileIn)));
			// Looks up the recipient by the user certificate's issuer and serial number. A null
			// result, meaning no recipient matched, is handled below.
			recipient = enveloped.getRecipientInfos().get(new JceKeyTransRecipientId((X509Certificate) cifra.getCertificate()));
		} catch (Exception e) {
			throw new GestoreDecifraException(ERRORE_DECIFRA, "File cifrato non leggibile " + fileIn + ": " + e.getMessage());
		}
		if (recipient == null) {
			throw new GestoreDecifraException(DESTINATARIO_ERRATO, "Il file " + fileIn + " non e' cifrato per il certificato di cifra dell'utente");
		}
		try {
			Files.write(Paths.get(fileOut), recipient.getContent(new JceKeyTransEnvelopedRecipient(cifra.getPrivateKey())));
		} catch (Exception e) {
			throw new GestoreDecifraException(ERRORE_DECIFRA, "Errore nella decifratura del file " + fileIn + ": " + e.getMessage());
		}
		this.logger.log("     file decifrato");
	}
}
