/*
 * Runs the receipt-opening procedure end to end on receipts written by stub services, then checks
 * the output folder, the result lines and the message area. The input folder is created once and
 * shared. Each run rewrites the configuration onto fresh output and result folders and passes a
 * text area, so the log goes there instead of standard output. A last test checks that folder and
 * JRE settings survive a reread of the configuration.
 */
package it.talvalix.telematici.multifile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextArea;

import org.apache.commons.io.FileUtils;
import org.bouncycastle.cms.CMSSignedData;
import org.junit.BeforeClass;
import org.junit.Test;

import it.talvalix.telematici.multifile.apriricevute.ApriRicevuteConfig;
import it.talvalix.telematici.multifile.decifra.GestoreDecifra;
import it.talvalix.telematici.multifile.firma.GestoreFirma;
import stubs.ServizioTelematico;

public class ApriRicevuteTest {

	private static File daElaborare, elaborate, esiti;
	/** servizio con le chiavi attendibili */
	private static ServizioTelematico servizio;
	/** servizio che firma con una chiave non attendibile e cifra per l'utente */
	private static ServizioTelematico estraneoPerUtente;
	/** servizio che cifra per un altro utente */
	private static ServizioTelematico estraneo;

	@BeforeClass
	public static void prepara() throws Exception {
		AmbienteDiProva.prepara();
		daElaborare = AmbienteDiProva.cartella("ricevute_da_elaborare");
		// Foreign signing key next to the user's certificate: receipts from this folder are signed
		// by an untrusted key but are still readable by the user.
		File misto = AmbienteDiProva.cartella("servizio-estraneo-per-utente");
		FileUtils.copyFileToDirectory(new File(AmbienteDiProva.ESTRANEO, "firma.p12"), misto);
		FileUtils.copyFileToDirectory(new File(AmbienteDiProva.SERVIZIO, "utente.cer"), misto);
		servizio = new ServizioTelematico(AmbienteDiProva.SERVIZIO.getPath(), daElaborare.getPath(), "", "", "");
		estraneoPerUtente = new ServizioTelematico(misto.getPath(), daElaborare.getPath(), "", "", "");
		estraneo = new ServizioTelematico(AmbienteDiProva.ESTRANEO.getPath(), daElaborare.getPath(), "", "", "");
	}

	/** configura la procedura su cartelle nuove, come fa Applica modifiche */
	private static JTextArea esegui() throws Exception {
		// Fresh folders on each run keep only this run's outputs and result file, so the order of
		// the tests does not matter.
		elaborate = AmbienteDiProva.cartella("ricevute_elaborate");
		esiti = AmbienteDiProva.cartella("esiti_ricevute");
		// Array order follows ARG1..ARG4: input, output, certificate folder, results.
		new ApriRicevuteConfig().aggiornaFile(new String[] { daElaborare.getPath(), elaborate.getPath(),
				AmbienteDiProva.UTENTE.getPath(), esiti.getPath() });
		JTextArea area = new JTextArea();
		new RunApriRicevute().avvia(AmbienteDiProva.PASSWORD, area);
		return area;
	}

	private static List<String> esiti() throws Exception {
		// Takes the first listed file, relying on the results folder being recreated by each run.
		return Files.readAllLines(esiti.listFiles()[0].toPath());
	}

	@Test
	public void apreLeRicevuteAttendibiliERifiutaLeAltre() throws Exception {
		// The input folder is shared by all tests, so another test's receipts are removed first.
		FileUtils.cleanDirectory(daElaborare);
		String uno = servizio.scriviRicevuta("UNO.txt", "IVA16");
		String due = servizio.scriviRicevuta("DUE.txt", "IVA16");
		estraneoPerUtente.scriviRicevuta("TRE.txt", "IVA16");

		JTextArea area = esegui();

		String[] risultati = elaborate.list();
		// Once sorted, DUE precedes UNO, so index 1 below is UNO's file.
		Arrays.sort(risultati);
		assertArrayEquals(new String[] { "DUE.txt_" + due + ".xml", "UNO.txt_" + uno + ".xml" }, risultati);
		assertTrue(Files.readString(new File(elaborate, risultati[1]).toPath()).contains("<Protocollo>" + uno + "</Protocollo>"));
		List<String> righe = esiti();
		assertEquals(3, righe.size());
		// Result fields are app;version;type;name;code;start;end, so ";TRE.txt.ric;CODE;" matches
		// the name field and the code field together.
		assertTrue(righe.toString(), righe.stream().anyMatch(r -> r.contains(";TRE.txt.ric;" + GestoreFirma.FIRMATARIO_NON_ATTENDIBILE + ";")));
		assertEquals(2, righe.stream().filter(r -> r.contains(";APRI RICEVUTE;") && r.contains(";00;")).count());
		// The untrusted receipt is the single negative result.
		assertTrue(area.getText(), area.getText().contains("Totale file con esito negativo     : 1"));
	}

	@Test
	public void fornituraCQT00CopiataSenzaVerificaERicevutaPerAltriNonDecifrata() throws Exception {
		FileUtils.cleanDirectory(daElaborare);
		estraneoPerUtente.scriviRicevuta("CQT.txt", "CQT00");
		estraneo.scriviRicevuta("ALTRO.txt", "IVA16");

		esegui();

		// The CQT00 receipt keeps its plain name, with no protocol or .xml suffix, and the receipt
		// meant for another user produces no output.
		assertArrayEquals(new String[] { "CQT.txt" }, elaborate.list());
		// The copy is still CMS signed data, so its text is read through the signature envelope.
		CMSSignedData copiata = new CMSSignedData(Files.readAllBytes(new File(elaborate, "CQT.txt").toPath()));
		assertTrue(new String((byte[]) copiata.getSignedContent().getContent()).contains("<CodiceFornitura>CQT00</CodiceFornitura>"));
		List<String> righe = esiti();
		assertTrue(righe.toString(), righe.stream().anyMatch(r -> r.contains(";CQT.txt.ric;00;")));
		assertTrue(righe.toString(), righe.stream().anyMatch(r -> r.contains(";ALTRO.txt.ric;" + GestoreDecifra.DESTINATARIO_ERRATO + ";")));
	}

	@Test
	public void impostazioniRiletteDaUnaNuovaConfigurazione() throws Exception {
		File a = AmbienteDiProva.cartella("a"), b = AmbienteDiProva.cartella("b");
		ApriRicevuteConfig config = new ApriRicevuteConfig();
		// An empty ARG4 falls back to the installation's default results folder, as checked below.
		config.aggiornaFile(new String[] { a.getPath(), b.getPath(), AmbienteDiProva.UTENTE.getPath(), "" });
		config.updateJreInRunFile("/opt/jre/bin");

		ApriRicevuteConfig riletta = new ApriRicevuteConfig();
		assertEquals(a.getPath() + File.separator, riletta.getDaElaborareDirPath());
		assertEquals(b.getPath() + File.separator, riletta.getElaborateDirPath());
		assertEquals(AmbienteDiProva.UTENTE.getPath() + File.separator, riletta.getCertifDirPath());
		assertEquals(Application.getInstance().getDocResultPath(), riletta.getEsitiDirPath());
		assertEquals("/opt/jre/bin", riletta.getJrePath());
		// Restores the empty JRE value, meaning the java on the PATH, so later launches are
		// unaffected.
		config.updateJreInRunFile("");
	}
}
