/*
 * Checks that EntratelMFView.main opens its main window with the expected tabs and install path,
 * and that Application reports the right install folder when its class is loaded from a folder
 * whose name contains a space. The first test polls the open frames for one whose title ends with
 * the version text. It then reads the components on the Swing event thread. componenti is the
 * recursive component search that InvioTest also uses.
 */
package it.talvalix.telematici.multifile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.io.FileUtils;
import org.junit.Test;

/**
 * La finestra principale aperta da main, come la apre il jar (serve un display: xvfb-run).
 */
public class EntratelMFViewTest {

	@Test
	public void finestraConLeQuattroSchedeELeInformazioni() throws Exception {
		EntratelMFView.main(new String[0]);
		JFrame finestra = null;
		// Polls up to 100 times at 100 ms, so it waits about ten seconds at most. If no frame
		// shows, finestra stays null and the lookups below fail.
		for (int i = 0; i < 100 && finestra == null; i++) {
			Thread.sleep(100);
			for (Frame frame : Frame.getFrames()) {
				if (frame.isShowing() && frame.getTitle().endsWith("(versione 1.0.4 del 13/06/2016)")) {
					finestra = (JFrame) frame;
				}
			}
		}
		final JFrame trovata = finestra;
		// Components are read and the frame is disposed on the event dispatch thread.
		// invokeAndWait blocks until that is done, so a failed assertion makes it throw and the
		// test fail.
		SwingUtilities.invokeAndWait(() -> {
			JTabbedPane schede = componenti(trovata.getContentPane(), JTabbedPane.class).get(0);
			String[] titoli = new String[schede.getTabCount()];
			for (int i = 0; i < titoli.length; i++) {
				titoli[i] = schede.getTitleAt(i);
			}
			assertArrayEquals(new String[] { "Autentica", "Apri Ricevute", "Invio", "Info" }, titoli);

			JPanel info = (JPanel) schede.getComponentAt(3);
			assertTrue(componenti(info, JLabel.class).get(0).getText().contains("versione 1.0.4 del 13/06/2016"));
			String installazione = Application.getInstance().getPath();
			// getPath is expected to end with the separator, and the Info field to show the same
			// path without it. For example, "/opt/app/" from getPath must match "/opt/app" in the
			// field.
			assertEquals(installazione.substring(0, installazione.length() - File.separator.length()),
					componenti(info, JTextField.class).get(0).getText());
			trovata.dispose();
		});
	}

	/**
	 * Un'installazione in una cartella con uno spazio nel nome: le cartelle derivate sono le sue.
	 */
	@Test
	public void cartellaDiInstallazioneConSpazi() throws Exception {
		String classe = Application.class.getName().replace('.', '/') + ".class";
		File classi = new File(AmbienteDiProva.cartella("con spazio"), "classes");
		FileUtils.copyFile(new File(AmbienteDiProva.TARGET, "classes/" + classe), new File(classi, classe));
		// The parent is the platform loader, not the application loader, so loadClass defines
		// Application from the copy in the spaced folder. With the usual parent, delegation would
		// return the class from target/classes instead.
		try (URLClassLoader caricatore = new URLClassLoader(new URL[] { classi.toURI().toURL() }, ClassLoader.getPlatformClassLoader())) {
			Class<?> copia = caricatore.loadClass(Application.class.getName());
			Object app = copia.getMethod("getInstance").invoke(null);
			// The install folder must be the parent of the classes folder, with a trailing
			// separator and the space kept literally.
			assertEquals(classi.getParent() + File.separator, copia.getMethod("getPath").invoke(app));
		}
	}

	/**
	 * Searches depth first: a match is added before its own children, and a match that is itself a
	 * Container is searched too, so the list follows the order of the component tree.
	 */
	static <T> List<T> componenti(Container contenitore, Class<T> tipo) {
		List<T> trovati = new ArrayList<T>();
		for (Component componente : contenitore.getComponents()) {
			if (tipo.isInstance(componente)) {
				trovati.add(tipo.cast(componente));
			}
			if (componente instanceof Container) {
				trovati.addAll(componenti((Container) componente, tipo));
			}
		}
		return trovati;
	}
}
