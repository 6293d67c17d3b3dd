/*
 * Exercises the authentication procedure: it writes supplies into fresh folders, runs the
 * procedure with a message area, then checks outputs, result lines and totals. Authenticated files
 * are opened again with the service key to check the external header, the decrypted header record
 * and the signed ZIP content. Other tests cover a wrong password, configuration rereads and
 * defaults, the formal password rule, and how the supply code and validity come from the first
 * record.
 */
package it.talvalix.telematici.multifile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.zip.ZipInputStream;

import javax.swing.JTextArea;

import org.bouncycastle.cms.CMSSignedData;
import org.junit.BeforeClass;
import org.junit.Test;

import it.talvalix.telematici.multifile.autentica.AutenticaConfig;
import it.talvalix.telematici.multifile.autentica.DocumentToBeAuthenticated;
import it.talvalix.telematici.multifile.firma.GestoreFirma;
import it.talvalix.telematici.multifile.invio.DocumentToBeSent;
import it.talvalix.telematici.multifile.utility.LogUtil;
import it.talvalix.telematici.multifile.utility.PasswordValidator;

public class AutenticaTest {

	/**
	 * A valid supply: a type-A first record carrying the code IVA16 after fixed padding, then B
	 * and Z records.
	 */
	private static final String FORNITURA = "A              IVA16 testa\nB dati\nZ fine\n";

	private static File daAutenticare, autenticati, esiti;

	@BeforeClass
	public static void prepara() throws Exception {
		AmbienteDiProva.prepara();
	}

	/** configura la procedura su cartelle nuove, come fa Applica modifiche */
	private static void configura() throws Exception {
		// Fresh folders each time, so outputs and results belong only to the calling test.
		daAutenticare = AmbienteDiProva.cartella("da_autenticare");
		autenticati = AmbienteDiProva.cartella("autenticati");
		esiti = AmbienteDiProva.cartella("esiti_autentica");
		new AutenticaConfig().aggiornaFile(new String[] { daAutenticare.getPath(), autenticati.getPath(),
				AmbienteDiProva.UTENTE.getPath(), esiti.getPath() });
	}

	@Test
	public void autenticaFileInChiaroEFirmatiEScartaGliInvalidi() throws Exception {
		configura();
		Files.writeString(new File(daAutenticare, "CHIARO.txt").toPath(), FORNITURA);
		File originale = new File(AmbienteDiProva.cartella("originali"), "FIRMATO.txt");
		Files.writeString(originale.toPath(), FORNITURA.replace("IVA16", "CUR16"));
		// Batch-mode log, so signing messages go to standard output. The signed copy is placed in
		// the input folder as .p7m.
		new GestoreFirma(AmbienteDiProva.UTENTE.getPath() + File.separator, AmbienteDiProva.PASSWORD, 2, new LogUtil())
				.firma(originale.getPath(), new File(daAutenticare, "FIRMATO.txt.p7m").getPath());
		// This file has no type-A first record.
		Files.writeString(new File(daAutenticare, "INVALIDO.txt").toPath(), "B record senza testata\n");

		JTextArea area = new JTextArea();
		new RunAutentica().avvia(AmbienteDiProva.PASSWORD, area);

		// Three inputs give two outputs and two result lines: the invalid file gets no result line
		// and is only counted as not processed.
		assertEquals(2, autenticati.list().length);
		assertFalse(new File(autenticati, "INVALIDO.txt").exists());
		verificaAutenticato(new File(autenticati, "CHIARO.txt"), "IVA16", "N", FORNITURA);
		verificaAutenticato(new File(autenticati, "FIRMATO.txt.p7m"), "CUR16", "S", FORNITURA.replace("IVA16", "CUR16"));
		List<String> righe = Files.readAllLines(esiti.listFiles()[0].toPath());
		assertEquals(2, righe.size());
		assertTrue(righe.get(0), righe.get(0).contains(";AUTENTICA;") && righe.get(0).contains(";00;"));
		assertTrue(area.getText(), area.getText().contains("Totale file non elaborati          : 1"));
	}

	/**
	 * Header esterno con il codice fornitura; il contenuto decifrato dal servizio e' la testata
	 * (titolare, firmatario, versione, file gia' firmato) seguita dallo ZIP del file firmato.
	 */
	private static void verificaAutenticato(File file, String fornitura, String giaFirmato, String contenuto) throws Exception {
		assertTrue(DocumentToBeSent.isValid(file.getPath()));
		// The first 13 bytes are the 8-byte marker plus the 5-byte supply code; the file name
		// field follows.
		assertEquals("#MFHDR1#" + fornitura, new String(Files.readAllBytes(file.toPath()), 0, 13, StandardCharsets.ISO_8859_1));
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(AmbienteDiProva.decifraPerIlServizio(file)));
		// readInt reads a 4-byte big-endian length, then exactly that many header bytes are read.
		byte[] testata = new byte[in.readInt()];
		in.readFully(testata);
		String cf = AmbienteDiProva.CODICE_FISCALE;
		// The signer field holds the tax code only for an already-signed file. The last field is
		// the character count of the content, so CHIARO.txt expects "cf;;010004;N;" followed by
		// FORNITURA.length().
		String attesa = cf + ";" + (giaFirmato.equals("S") ? cf : "") + ";010004;" + giaFirmato + ";" + contenuto.length();
		assertEquals(attesa, new String(testata, StandardCharsets.ISO_8859_1));
		ZipInputStream zip = new ZipInputStream(in);
		// Only the first ZIP entry is read. It is CMS signed data even for the plain file, with
		// the original text as its content.
		zip.getNextEntry();
		CMSSignedData firmato = new CMSSignedData(zip.readAllBytes());
		assertEquals(contenuto, new String((byte[]) firmato.getSignedContent().getContent(), StandardCharsets.ISO_8859_1));
	}

	@Test
	public void passwordErrataFermaLaProceduraPrimaDiScrivereFile() throws Exception {
		configura();
		Files.writeString(new File(daAutenticare, "CHIARO.txt").toPath(), FORNITURA);
		JTextArea area = new JTextArea();
		// SBAGLIATA has nine characters and no spaces, so it satisfies the formal rule while still
		// being the wrong password.
		new RunAutentica().avvia("SBAGLIATA", area);
		assertTrue(area.getText(), area.getText().contains("PROCEDURA DI AUTENTICAZIONE INTERROTTA"));
		// After the interruption there must be no outputs and no result file.
		assertEquals(0, autenticati.list().length);
		assertEquals(0, esiti.list().length);
	}

	@Test
	public void impostazioniRiletteDaUnaNuovaConfigurazione() throws Exception {
		File a = AmbienteDiProva.cartella("a"), b = AmbienteDiProva.cartella("b");
		File c = AmbienteDiProva.cartella("c"), d = AmbienteDiProva.cartella("d");
		AutenticaConfig config = new AutenticaConfig();
		// The trailing separator on the first folder must not double: the reread value ends with
		// exactly one.
		config.aggiornaFile(new String[] { a.getPath() + File.separator, b.getPath(), c.getPath(), d.getPath() });
		config.updateJreInRunFile("/opt/jre/bin");

		AutenticaConfig riletta = new AutenticaConfig();
		assertEquals(a.getPath() + File.separator, riletta.getDaAutenticareDirPath());
		assertEquals(b.getPath() + File.separator, riletta.getAutenticatiDirPath());
		assertEquals(c.getPath() + File.separator, riletta.getCertifDirPath());
		assertEquals(d.getPath() + File.separator, riletta.getEsitiDirPath());
		assertEquals("/opt/jre/bin", riletta.getJrePath());
		// isCorrectParameters checks the disk on every call, so deleting d flips the answer
		// without rereading.
		assertTrue(riletta.isCorrectParameters());
		d.delete();
		assertFalse(riletta.isCorrectParameters());

		// una cartella vuota vale quella predefinita dell'installazione
		config.aggiornaFile(new String[] { "", b.getPath(), c.getPath(), d.getPath() });
		// A new config is needed, because riletta still holds the values it read earlier.
		assertEquals(Application.getInstance().getDocToBeAuthenticatedPath(), new AutenticaConfig().getDaAutenticareDirPath());
		config.updateJreInRunFile("");
	}

	@Test
	public void regolaDellaPassword() {
		// "password1" has 9 characters. "corta" has 5, below the minimum of 8. "con spazio" is
		// long enough but contains a space. The empty string fails on length.
		assertTrue(PasswordValidator.isCorrect("password1"));
		assertFalse(PasswordValidator.isCorrect("corta"));
		assertFalse(PasswordValidator.isCorrect("con spazio"));
		assertFalse(PasswordValidator.isCorrect(""));
	}

	@Test
	public void codiceFornituraEValiditaDalPrimoRecord() throws Exception {
		// Creates the input folder and points the configuration at it before documento writes
		// there.
		configura();
		DocumentToBeAuthenticated valido = documento("A              IVA16 testa\n");
		valido.extractCodiceFornitura();
		valido.verifyValidy();
		assertEquals("IVA16", valido.getCodiceFornitura());
		assertFalse(valido.isSigned());

		// fail throws an AssertionError, which is not an Exception, so these catch blocks accept
		// only the expected failures.
		try {
			documento("A corto\n").extractCodiceFornitura();
			fail("record di testa troppo corto");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("codice fornitura"));
		}
		try {
			documento("B              IVA16 non di testa\n").verifyValidy();
			fail("primo record non di tipo A");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("tipo A"));
		}
		try {
			documento("A              IV 16 testa\n").verifyValidy();
			fail("codice fornitura non alfanumerico");
		} catch (Exception e) {
			assertTrue(e.getMessage().contains("Codice fornitura"));
		}
	}

	private static DocumentToBeAuthenticated documento(String contenuto) throws Exception {
		File file = new File(daAutenticare, "DOC.txt");
		// Each call overwrites the same DOC.txt and builds a new configuration.
		Files.writeString(file.toPath(), contenuto);
		return new DocumentToBeAuthenticated(file.getPath(), new AutenticaConfig());
	}
}
