package it.talvalix.telematici.multifile;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyStore;

import org.bouncycastle.cms.CMSEnvelopedData;
import org.bouncycastle.cms.RecipientInformation;
import org.bouncycastle.cms.jcajce.JceKeyTransEnvelopedRecipient;

import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.utility.ScriviHeader;

/**
 * Ambiente comune ai test: i certificati creati una sola volta da stubs/certificati.sh
 * nell'installazione di target/ (target/prove/servizio per il servizio sostitutivo, come indica
 * l'argLine di surefire) e un servizio "estraneo" con chiavi che l'installazione non conosce.
 */
public class AmbienteDiProva {

	public static final String PASSWORD = "PASSWORD1";
	public static final String CODICE_FISCALE = "RSSMRA80A01H501U";

	public static final File TARGET = new File(Application.getInstance().getPath());
	public static final File SERVIZIO = new File(TARGET, "prove/servizio");
	public static final File UTENTE = new File(SERVIZIO, "utente");
	public static final File ESTRANEO = new File(TARGET, "prove/servizio-estraneo");

	private static boolean pronto = false;

	/**
	 * Crea i certificati, la prima volta che e' chiamato.
	 */
	public static synchronized void prepara() throws Exception {
		if (pronto) {
			return;
		}
		certificati(SERVIZIO, TARGET, UTENTE);
		certificati(ESTRANEO, new File(ESTRANEO, "installazione"), new File(ESTRANEO, "utente"));
		pronto = true;
	}

	private static void certificati(File servizio, File installazione, File utente) throws Exception {
		Process p = new ProcessBuilder("sh", "stubs/certificati.sh", servizio.getPath(), installazione.getPath(), utente.getPath(),
				PASSWORD, CODICE_FISCALE).inheritIO().start();
		assertEquals("stubs/certificati.sh", 0, p.waitFor());
	}

	/**
	 * Cartella vuota nuova in target/prove.
	 */
	public static File cartella(String nome) throws IOException {
		File dir = new File(TARGET, "prove/" + nome);
		org.apache.commons.io.FileUtils.deleteDirectory(dir);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Contenuto di un file autenticato decifrato con la chiave del servizio: lunghezza della
	 * testata, testata e file compresso.
	 */
	public static byte[] decifraPerIlServizio(File autenticato) throws Exception {
		byte[] file = Files.readAllBytes(autenticato.toPath());
		byte[] cifrato = java.util.Arrays.copyOfRange(file, ScriviHeader.LUNGHEZZA_HEADER, file.length);
		KeyStore.PrivateKeyEntry chiave = GestoreFirma.caricaCertificato(new File(SERVIZIO, "cifra.p12").getPath(), "servizio");
		RecipientInformation destinatario = new CMSEnvelopedData(cifrato).getRecipientInfos().getRecipients().iterator().next();
		return destinatario.getContent(new JceKeyTransEnvelopedRecipient(chiave.getPrivateKey()));
	}
}
