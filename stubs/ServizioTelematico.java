/*
 * Stand-in del servizio telematico che riceve i file (il servizio reale non si puo' avere qui).
 * Server HTTPS su 127.0.0.1:443 per il percorso a cui WebClient invia i file: controlla utente,
 * password e PIN, rifiuta un file senza l'header esterno, assegna a ogni file accolto un nuovo
 * protocollo numerico e scrive nella cartella delle ricevute la ricevuta nel formato che legge
 * Receipt: XML firmato con la chiave delle ricevute, compresso, cifrato per il certificato UTEC
 * dell'utente e preceduto dall'header esterno con il codice fornitura del file.
 * Le chiavi sono quelle create da stubs/certificati.sh nella cartella del servizio.
 * Avvio (dalla cartella del progetto, dopo mvn package):
 *   java -cp "target/multifile.jar:target/lib/*" stubs/ServizioTelematico.java \
 *        CARTELLA_SERVIZIO CARTELLA_RICEVUTE UTENTE PASSWORD PIN
 */
package stubs;

import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.utility.ScriviHeader;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder;
import org.bouncycastle.cms.CMSAlgorithm;
import org.bouncycastle.cms.CMSEnvelopedDataGenerator;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder;
import org.bouncycastle.cms.jcajce.JceKeyTransRecipientInfoGenerator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class ServizioTelematico {

	public static final String PASSWORD_CHIAVI = "servizio";
	public static final String PERCORSO = "/InvioClient/invio";

	private final File cartellaServizio;
	private final String cartellaRicevute;
	private final String utente;
	private final String password;
	private final String pin;
	private final KeyStore.PrivateKeyEntry chiaveRicevute;
	private final X509Certificate certificatoUtente;
	private final AtomicLong protocollo = new AtomicLong(System.currentTimeMillis());
	private HttpsServer server;

	public static void main(String[] args) throws Exception {
		if (args.length < 5) {
			System.out.println("Uso: ServizioTelematico CARTELLA_SERVIZIO CARTELLA_RICEVUTE UTENTE PASSWORD PIN");
			System.exit(1);
		}
		new ServizioTelematico(args[0], args[1], args[2], args[3], args[4]).avvia(443);
		System.out.println("Servizio in ascolto su https://127.0.0.1:443" + PERCORSO + " (Ctrl-C per fermarlo)");
	}

	public ServizioTelematico(String cartellaServizio, String cartellaRicevute, String utente, String password, String pin) throws Exception {
		this.cartellaServizio = new File(cartellaServizio);
		this.cartellaRicevute = cartellaRicevute;
		this.utente = utente;
		this.password = password;
		this.pin = pin;
		this.chiaveRicevute = GestoreFirma.caricaCertificato(new File(this.cartellaServizio, "firma.p12").getPath(), PASSWORD_CHIAVI);
		try (InputStream in = new FileInputStream(new File(this.cartellaServizio, "utente.cer"))) {
			this.certificatoUtente = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
		}
	}

	public void avvia(int porta) throws Exception {
		KeyStore tls = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(this.cartellaServizio, "tls.p12"))) {
			tls.load(in, PASSWORD_CHIAVI.toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(tls, PASSWORD_CHIAVI.toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		this.server = HttpsServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
		this.server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		this.server.createContext(PERCORSO, this::ricevi);
		this.server.start();
	}

	public void ferma() {
		this.server.stop(0);
	}

	private void ricevi(HttpExchange scambio) throws IOException {
		Map<String, String> campi = new HashMap<String, String>();
		for (String campo : new String(scambio.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII).split("&")) {
			String[] kv = campo.split("=", 2);
			campi.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String risposta;
		if (!this.utente.equals(campi.get("utente")) || !this.password.equals(campi.get("password")) || !this.pin.equals(campi.get("pin"))) {
			risposta = "10 Credenziali di accesso non valide";
		} else {
			byte[] file = Base64.getDecoder().decode(campi.getOrDefault("file", ""));
			String header = new String(file, 0, Math.min(file.length, ScriviHeader.LUNGHEZZA_HEADER), StandardCharsets.ISO_8859_1);
			if (file.length <= ScriviHeader.LUNGHEZZA_HEADER || !header.startsWith(ScriviHeader.MARCATORE)) {
				risposta = "20 File non autenticato: header assente";
			} else {
				String codiceFornitura = header.substring(ScriviHeader.MARCATORE.length(), ScriviHeader.MARCATORE.length() + ScriviHeader.LUNGHEZZA_CODICE_FORNITURA);
				try {
					risposta = "00 " + scriviRicevuta(campi.get("nomeFile"), codiceFornitura.trim());
				} catch (Exception e) {
					risposta = "30 Errore del servizio: " + e;
				}
			}
		}
		System.out.println("File " + campi.get("nomeFile") + ": " + risposta);
		byte[] corpo = (risposta + "\n").getBytes(StandardCharsets.UTF_8);
		scambio.sendResponseHeaders(200, corpo.length);
		scambio.getResponseBody().write(corpo);
		scambio.close();
	}

	/**
	 * Scrive la ricevuta [nomeFile].ric per il file accolto e ne ritorna il protocollo.
	 */
	public String scriviRicevuta(String nomeFile, String codiceFornitura) throws Exception {
		String numero = String.valueOf(this.protocollo.incrementAndGet());
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Ricevuta>\n  <Protocollo>" + numero + "</Protocollo>\n  <NomeFile>"
				+ nomeFile + "</NomeFile>\n  <CodiceFornitura>" + codiceFornitura + "</CodiceFornitura>\n  <Esito>ACCOLTO</Esito>\n</Ricevuta>\n";
		X509Certificate certificatoRicevute = (X509Certificate) this.chiaveRicevute.getCertificate();
		CMSSignedDataGenerator firma = new CMSSignedDataGenerator();
		firma.addSignerInfoGenerator(new JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", this.chiaveRicevute.getPrivateKey(), certificatoRicevute));
		firma.addCertificate(new JcaX509CertificateHolder(certificatoRicevute));
		byte[] firmato = firma.generate(new CMSProcessableByteArray(xml.getBytes(StandardCharsets.UTF_8)), true).getEncoded();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry(nomeFile + ".xml.p7m"));
			out.write(firmato);
		}
		CMSEnvelopedDataGenerator cifra = new CMSEnvelopedDataGenerator();
		cifra.addRecipientInfoGenerator(new JceKeyTransRecipientInfoGenerator(this.certificatoUtente));
		byte[] cifrato = cifra.generate(new CMSProcessableByteArray(zip.toByteArray()), new JceCMSContentEncryptorBuilder(CMSAlgorithm.AES256_CBC).build()).getEncoded();
		File temp = File.createTempFile("ricevuta", ".enc");
		Files.write(temp.toPath(), cifrato);
		new ScriviHeader().scriviHeaderNew(temp.getPath(), codiceFornitura, new File(this.cartellaRicevute, nomeFile + ".ric").getPath());
		temp.delete();
		return numero;
	}
}
