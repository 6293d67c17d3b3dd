/*
 * Runs sends end to end against ServizioTelematico, started once for the class on port 443.
 * configura writes the send settings through InvioConfig on new folders and drops one
 * authenticated file. invia runs RunInvio for a WebUser and returns the text area it logs into,
 * and the tests then check which files moved, the esiti lines and the printed totals. Other tests
 * cover the configuration round trip, the Invio tab buttons, a missing or partial configuration
 * file, and the validation in WebUser and Incaricante. The static folder fields are shared and set
 * by configura, which every test that reads them calls first.
 */
package it.talvalix.telematici.multifile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import it.talvalix.telematici.multifile.invio.Incaricante;
import it.talvalix.telematici.multifile.invio.InvioConfig;
import it.talvalix.telematici.multifile.invio.InvioView;
import it.talvalix.telematici.multifile.invio.WebUser;
import it.talvalix.telematici.multifile.utility.ScriviHeader;
import stubs.ServizioTelematico;

/**
 * Invio al servizio sostitutivo, raggiunto con il nome di produzione grazie all'argLine di
 * surefire (stubs/hosts e il trust store del servizio).
 */
public class InvioTest {

	private static final String UTENTE = "12345678901";
	private static final String PERSONA_FISICA = "RSSMRA80A01H501U";
	private static final String PASSWORD = "segreta";
	private static final String PIN = "1234567890";

	private static ServizioTelematico servizio;
	private static File ricevute, daInviare, inviati, esiti;

	@BeforeClass
	public static void avviaServizio() throws Exception {
		AmbienteDiProva.prepara();
		ricevute = AmbienteDiProva.cartella("ricevute_servizio");
		servizio = new ServizioTelematico(AmbienteDiProva.SERVIZIO.getPath(), ricevute.getPath(), UTENTE, PASSWORD, PIN);
		// The constructor reads firma.p12 and utente.cer, and avvia reads tls.p12, all from the
		// service folder, so a missing key file fails the whole class here.
		servizio.avvia(443);
	}

	@AfterClass
	public static void fermaServizio() {
		servizio.ferma();
	}

	/** configura l'invio su cartelle nuove con un file autenticato, come fa Applica modifiche */
	private static void configura(String utente, String cfIncaricante, String sede) throws Exception {
		daInviare = AmbienteDiProva.cartella("da_inviare");
		inviati = AmbienteDiProva.cartella("inviati");
		esiti = AmbienteDiProva.cartella("esiti_invio");
		// Positions follow aggiornaFile: folder to send, user, proxy host, proxy port, incaricante
		// tax code, sede, sent folder, esiti folder. Empty strings are given for the proxy host
		// and port.
		new InvioConfig().aggiornaFile(new String[] { daInviare.getPath(), utente, "", "", cfIncaricante, sede, inviati.getPath(), esiti.getPath() });
		autenticato("UNO.txt");
	}

	private static void autenticato(String nome) throws Exception {
		File cifrato = new File(AmbienteDiProva.cartella("cifrato"), "cifrato");
		// Three bytes are enough as the body, because the service only checks that the file is
		// longer than LUNGHEZZA_HEADER and starts with MARCATORE.
		Files.write(cifrato.toPath(), new byte[] { 1, 2, 3 });
		// Writes into daInviare, so configura must have set that folder first.
		new ScriviHeader().scriviHeaderNew(cifrato.getPath(), "IVA16", new File(daInviare, nome).getPath());
	}

	private static JTextArea invia(String utente, String pin) {
		WebUser webUser = new WebUser();
		webUser.setName(utente);
		webUser.setPassword(PASSWORD);
		webUser.setPinCode(pin);
		JTextArea area = new JTextArea();
		// The tests read the folders and the area as soon as avvia returns, so they depend on it
		// finishing the whole send before returning.
		new RunInvio().avvia(webUser, area);
		return area;
	}

	@Test
	public void inviaIFileAutenticatiEContaGliAltri() throws Exception {
		configura(UTENTE, "", "");
		autenticato("DUE.txt");
		// This file has no header, so it must stay in daInviare and be counted as not
		// authenticated, giving one file not authenticated and two sent.
		Files.writeString(new File(daInviare, "CHIARO.txt").toPath(), "A              IVA16 non autenticato\n");

		JTextArea area = invia(UTENTE, PIN);

		String[] spostati = inviati.list();
		Arrays.sort(spostati);
		assertArrayEquals(new String[] { "DUE.txt", "UNO.txt" }, spostati);
		assertArrayEquals(new String[] { "CHIARO.txt" }, daInviare.list());
		assertTrue(new File(ricevute, "UNO.txt.ric").isFile());
		assertTrue(new File(ricevute, "DUE.txt.ric").isFile());
		List<String> righe = Files.readAllLines(esiti.listFiles()[0].toPath());
		assertEquals(2, righe.size());
		// 00 is the code the service puts before the protocol for an accepted file, so each of the
		// two esiti lines must carry it with the INVIO field.
		assertTrue(righe.toString(), righe.stream().allMatch(r -> r.contains(";INVIO;") && r.contains(";00;")));
		// The totals pad the count to a fixed column, so these expected strings must match the
		// spacing exactly.
		assertTrue(area.getText(), area.getText().contains("Totale file non autenticati :                    1"));
		assertTrue(area.getText(), area.getText().contains("Totale file inviati         :                    2"));
	}

	@Test
	public void pinErratoRifiutatoEIlFileResta() throws Exception {
		configura(UTENTE, "", "");
		// The service answers code 10 for wrong credentials, so the file must stay and esiti must
		// record it as ";UNO.txt;10;".
		JTextArea area = invia(UTENTE, "0000000000");
		assertArrayEquals(new String[] { "UNO.txt" }, daInviare.list());
		assertTrue(Files.readString(esiti.listFiles()[0].toPath()).contains(";UNO.txt;10;"));
		assertTrue(area.getText(), area.getText().contains("Totale file non inviati     :                    1"));
	}

	@Test
	public void personaFisicaSenzaIncaricanteNonInvia() throws Exception {
		// A 16-character user with no incaricante must stop before contacting the service: nothing
		// moves and no esiti file is written at all.
		configura(PERSONA_FISICA, "", "");
		invia(PERSONA_FISICA, PIN);
		assertArrayEquals(new String[] { "UNO.txt" }, daInviare.list());
		assertEquals(0, esiti.list().length);
	}

	@Test
	public void impostazioniRiletteDaUnaNuovaConfigurazione() throws Exception {
		configura(UTENTE, "98765432109", "001");
		InvioConfig config = new InvioConfig();
		config.aggiornaFile(new String[] { daInviare.getPath() + File.separator, UTENTE, "proxy.locale", "3128", "98765432109", "001",
				inviati.getPath(), esiti.getPath() });
		assertEquals("proxy.locale", config.getProxyUrl());

		// A new instance rereads the file, which proves the values were saved rather than kept in
		// the first object.
		InvioConfig riletta = new InvioConfig();
		// Given with a trailing separator and read back unchanged. The sent and esiti paths, given
		// without one, come back with it appended, so the separator is expected to be added only
		// when it is missing.
		assertEquals(daInviare.getPath() + File.separator, riletta.getPathDaInviare());
		assertEquals(UTENTE, riletta.getUserName());
		assertEquals("3128", riletta.getProxyPort());
		assertEquals("98765432109", riletta.getCodFiscIncaricante());
		assertEquals("001", riletta.getSedeIncaricante());
		assertEquals(inviati.getPath() + File.separator, riletta.getPathInviati());
		assertEquals(esiti.getPath() + File.separator, riletta.getEsitiDirPath());
	}

	/**
	 * La scheda Invio riporta l'incaricante salvato, che Applica modifiche conserva, e una sua
	 * modifica non applicata blocca Invia.
	 */
	@Test
	public void schedaInvioConservaLIncaricanteEChiedeDiApplicarne() throws Exception {
		configura(UTENTE, "98765432109", "001");
		JTabbedPane schede = new JTabbedPane();
		// The tab is built into a bare JTabbedPane, so the Invio panel is tab 0 here.
		new InvioView().invioView(schede, null, new InvioConfig());
		JPanel scheda = (JPanel) schede.getComponentAt(0);
		JTextArea area = EntratelMFViewTest.componenti(scheda, JTextArea.class).get(0);

		// Applying must save the incaricante values the tab loaded from the configuration, which a
		// fresh InvioConfig then reads back.
		pulsante(scheda, "Applica modifiche").doClick();
		InvioConfig salvata = new InvioConfig();
		assertEquals("98765432109", salvata.getCodFiscIncaricante());
		assertEquals("001", salvata.getSedeIncaricante());

		// Finds the sede field by its current text "001", so this relies on no other text field
		// holding that value.
		EntratelMFViewTest.componenti(scheda, JTextField.class).stream().filter(campo -> campo.getText().equals("001")).findFirst().get().setText("002");
		pulsante(scheda, "Invia").doClick();
		// Invia with an unapplied change must only write the warning, at the very start of the
		// area.
		assertTrue(area.getText(), area.getText().startsWith("ATTENZIONE: Applicare le modifiche"));
	}

	private static JButton pulsante(JPanel scheda, String testo) {
		return EntratelMFViewTest.componenti(scheda, JButton.class).stream().filter(b -> b.getText().equals(testo)).findFirst().get();
	}

	/**
	 * Un file di configurazione assente fa fallire Applica modifiche con il suo errore; uno senza
	 * la riga ARG1 ferma l'invio come una cartella inesistente.
	 */
	@Test
	public void configurazioneAssenteOSenzaCartellaDaInviare() throws Exception {
		configura(UTENTE, "", "");
		InvioConfig config = new InvioConfig();
		// The real configuration file is deleted below, so its lines are kept here and restored in
		// finally even when an assertion fails.
		Path cfg = Paths.get(config.getCfgFilePath());
		List<String> righe = Files.readAllLines(cfg);
		try {
			Files.delete(cfg);
			try {
				// Eight nulls match the eight values aggiornaFile takes; the file is gone, so
				// FileNotFoundException is expected.
				config.aggiornaFile(new String[8]);
				fail("file di configurazione assente");
			} catch (FileNotFoundException e) {
			}
			// Rewrites the file without the ARG1 line, the folder to send, which must stop the
			// send with the missing-folder message.
			Files.write(cfg, righe.stream().filter(riga -> !riga.startsWith("ARG1")).collect(Collectors.toList()));
			JTextArea area = invia(UTENTE, PIN);
			assertTrue(area.getText(), area.getText().contains("Cartella contenente i file da inviare inesistente"));
		} finally {
			Files.write(cfg, righe);
		}
	}

	@Test
	public void controlliDiUtenteEIncaricante() {
		WebUser webUser = new WebUser();
		webUser.setName(PERSONA_FISICA);
		assertTrue(webUser.isPF());
		assertFalse(webUser.hasValue());
		webUser.setName(UTENTE);
		assertFalse(webUser.isPF());
		// Rejected users: empty, too short, 17 characters, and 11 characters ending in a letter.
		// An IllegalArgumentException is expected for each.
		for (String errato : new String[] { "", "1234", "RSSMRA80A01H501U1", "1234567890X" }) {
			try {
				webUser.setName(errato);
				fail("utente accettato: " + errato);
			} catch (IllegalArgumentException e) {
			}
		}

		incaricante("", "");
		incaricante("98765432109", "001");
		// Both fields empty or both valid are accepted. A tax code without a sede, a sede without
		// a tax code, a short tax code and a one-digit sede must each be rejected.
		for (String[] errato : new String[][] { { "98765432109", "" }, { "", "001" }, { "9876", "001" }, { "98765432109", "1" } }) {
			try {
				incaricante(errato[0], errato[1]);
				fail("incaricante accettato: " + Arrays.toString(errato));
			} catch (IllegalArgumentException e) {
			}
		}
	}

	/**
	 * An IllegalArgumentException from a setter or from check counts as a rejection in the caller.
	 */
	private static void incaricante(String codiceFiscale, String sede) {
		Incaricante incaricante = new Incaricante();
		incaricante.setCodiceFiscale(codiceFiscale);
		incaricante.setSede(sede);
		incaricante.check();
	}
}
