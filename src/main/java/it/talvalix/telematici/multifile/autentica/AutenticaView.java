package it.talvalix.telematici.multifile.autentica;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.RunAutentica;
import it.talvalix.telematici.multifile.utility.PasswordValidator;
import it.talvalix.telematici.multifile.utility.PathString;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Vista relativa al tab di Autentica.
 */
public class AutenticaView extends JFrame {

	private static final long serialVersionUID = 2575831545963617770L;

	/** spaziatura verticale tra i gruppi di componenti */
	private static final int VERTICAL_GAP = 12;

	/** pannello principale relativo alla procedura di autentica */
	private JPanel jpAutentica;
	/** frame principale */
	private JFrame frmMF;
	/** campo di testo per il percorso della cartella "DA AUTENTICARE" */
	private JTextField txtDaAutent;
	/** campo di testo per il percorso della cartella "AUTENTICATI" */
	private JTextField txtAutent;
	/** campo di testo per il percorso della cartella "ESITI" */
	private JTextField txtEsiti;
	/** campo di testo per il percorso della cartella contenente i certificati */
	private JTextField txtCertifAutentica;
	/** campo di testo per il percorso della cartella nel quale &egrave; presente l'installazione della JRE */
	private JTextField txtJreAutentica;
	/** area testuale per la stampa dei messaggi informativi */
	private JTextArea textAreaMessaggi;
	/** area testuale per l'inserimento della password */
	private JPasswordField txtPswAutentica;
	/** reperimento e restituzione dei parametri di configurazione della procedura */
	private AutenticaConfig config;
	/** percorso dell'applicazione */
	private String applicationPath;
	/** flag per indicare se ci sono modifiche da salvare */
	private boolean isToBeSaved = false;

	/**
	 * Metodo che crea la tab "Autentica".
	 * @param tabbedPane il pannello a TAB.
	 * @param frmGestione il frame principale.
	 * @param autenticaConf l'oggetto che reperisce e restituisce i parametri di configurazione della procedura.
	 */
	public void autenticaView(final JTabbedPane tabbedPane, final JFrame frmGestione, final AutenticaConfig autenticaConf) {

		// These references are kept in fields because the button handlers read them after this
		// method returns.
		this.frmMF = frmGestione;
		this.config = autenticaConf;
		// The application path is read once here, so the log message shows the value from when the
		// tab was built.
		Application app = Application.getInstance();
		applicationPath = app.getPath();

		// The panel is added to the tab before its children exist. The layout set at the end of
		// the method fills it in.
		jpAutentica = new JPanel();
		//creo e aggiungo "Autentica" al TAB
		tabbedPane.addTab("Autentica", null, jpAutentica, null);

		//INIZIO etichetta e procedura di reperimento del percorso della cartella contenente i file da autenticare
		JLabel lblDaAutent = new JLabel("Indicare il nome della cartella contenente i file da autenticare");
		lblDaAutent.setFont(new Font("Tahoma", Font.BOLD, 11));

		txtDaAutent = new JTextField();
		// The field is read-only, so its text changes only through the Sfoglia button below. Any
		// approved choice replaces the text and sets isToBeSaved through the listener, even when
		// the same folder is chosen again.
		txtDaAutent.setEditable(false);
		txtDaAutent.setColumns(10);
		txtDaAutent.setText(PathString.removeFileSeparetorAtEnd(config.getDaAutenticareDirPath()));
		// Listeners are attached only after the initial setText, so filling the field from the
		// configuration does not mark the tab as modified. Attaching them first would block Esegui
		// from the moment the tab opens. The same order is kept for the other four path fields.
		txtDaAutent.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Non succede mai in una text area semplice
			}
		});

		JButton btnSfogliaDaAutent = new JButton("Sfoglia");
		//action listener del bottone
		btnSfogliaDaAutent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Creo un file chooser
				final JFileChooser fc = new JFileChooser();
				//in questo caso possiamo scegliere solo cartelle
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				// The dialog is parented to the main frame passed in, not to this object.
				// Cancelling or closing the dialog leaves the field and the flag unchanged.
				int returnVal = fc.showOpenDialog(frmMF);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					// Chooser results are absolute paths. Like the values cleaned with
					// removeFileSeparetorAtEnd, they normally have no trailing separator.
					txtDaAutent.setText(file.getAbsolutePath());
				}
			}
		});
		//FINE etichetta e procedura di reperimento del percorso della cartella contenente i file da autenticare

		//INIZIO etichetta e procedura di reperimento del percorso della cartella contenente i file da autenticati
		JLabel lblAutent= new JLabel("Indicare il nome della cartella contenente i file autenticati");
		lblAutent.setFont(new Font("Tahoma", Font.BOLD, 11));

		txtAutent = new JTextField();
		txtAutent.setEditable(false);
		txtAutent.setColumns(10);
		txtAutent.setText(PathString.removeFileSeparetorAtEnd(config.getAutenticatiDirPath()));
		txtAutent.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Non succede mai in una text area semplice
			}
		});

		JButton btnSfogliaAutent = new JButton("Sfoglia");
		//action listener per il bottone in oggetto
		btnSfogliaAutent.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Creo un file chooser
				final JFileChooser fc = new JFileChooser();
				//in questo caso possiamo scegliere solo cartelle
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int returnVal = fc.showOpenDialog(frmMF);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					txtAutent.setText(file.getAbsolutePath());
				}
			}
		});
		//FINE etichetta e procedura di reperimento del percorso della cartella contenente i file da autenticati

		//INIZIO etichetta e procedura di reperimento del percorso della cartella contenente i file di esito
		JLabel lblEsiti= new JLabel("Indicare il nome della cartella contenente i file di esito");
		lblEsiti.setFont(new Font("Tahoma", Font.BOLD, 11));

		txtEsiti = new JTextField();
		txtEsiti.setEditable(false);
		txtEsiti.setColumns(10);
		txtEsiti.setText(PathString.removeFileSeparetorAtEnd(config.getEsitiDirPath()));
		txtEsiti.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Non succede mai in una text area semplice
			}
		});

		JButton btnSfogliaEsiti = new JButton("Sfoglia");
		//action listener per il bottone in oggetto
		btnSfogliaEsiti.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Creo un file chooser
				final JFileChooser fc = new JFileChooser();
				//in questo caso possiamo scegliere solo cartelle
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int returnVal = fc.showOpenDialog(frmMF);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					txtEsiti.setText(file.getAbsolutePath());
				}
			}
		});
		//FINE etichetta e procedura di reperimento del percorso della cartella contenente i file di esito

		//INIZIO etichetta e procedura di reperimento del percorso della cartella contenente i certificati digitali
		JLabel lblCertif= new JLabel("Indicare il nome della cartella contenente i certificati di firma (UTEF.P12) e di cifra (UTEC.P12) ");
		lblCertif.setFont(new Font("Tahoma", Font.BOLD, 11));

		txtCertifAutentica = new JTextField();
		txtCertifAutentica.setEditable(false);
		txtCertifAutentica.setColumns(10);
		txtCertifAutentica.setText(PathString.removeFileSeparetorAtEnd(config.getCertifDirPath()));
		txtCertifAutentica.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Non succede mai in una text area semplice
			}
		});

		JButton btnSfogliaCertif = new JButton("Sfoglia");
		//action listener per il bottone in oggetto
		btnSfogliaCertif.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Creo un file chooser
				final JFileChooser fc = new JFileChooser();
				//in questo caso possiamo scegliere solo cartelle
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int returnVal = fc.showOpenDialog(frmMF);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					txtCertifAutentica.setText(file.getAbsolutePath());
				}
			}
		});
		//FINE etichetta e procedura di reperimento del percorso della cartella contenente i certificati digitali

		//INIZIO etichetta e procedura di reperimento del percorso della cartella contenente l'installazione di jre
		JLabel lblJre= new JLabel("Percorso della JRE installata");
		lblJre.setFont(new Font("Tahoma", Font.BOLD, 11));

		txtJreAutentica = new JTextField();
		txtJreAutentica.setEditable(false);
		txtJreAutentica.setColumns(10);
		// An empty configured path falls back to the bin folder of the JVM running this program.
		// For example, a java.home of "/opt/jre" gives "/opt/jre/bin". Unlike the other fields,
		// the configured value is shown as is, without removeFileSeparetorAtEnd.
		if (config.getJrePath().equals("")) {
			txtJreAutentica.setText(System.getProperty("java.home") + File.separator + "bin");
		} else {
			txtJreAutentica.setText(config.getJrePath());
		}

		txtJreAutentica.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void removeUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent event) {
				// I modifiche, da salvare
				isToBeSaved = true;
			}

			@Override
			public void changedUpdate(DocumentEvent event) {
				// Non succede mai in una text area semplice
			}
		});

		JButton btnJre = new JButton("Sfoglia");
		//action listener per il bottone in oggetto
		btnJre.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// Creo un file chooser
				final JFileChooser fc = new JFileChooser();
				//in questo caso possiamo scegliere solo cartelle
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

				int returnVal = fc.showOpenDialog(frmMF);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					// Any folder can be chosen here. The default shown above points at a bin
					// folder, but nothing checks that the chosen folder is one.
					txtJreAutentica.setText(file.getAbsolutePath());
				}
			}
		});
		//FINE etichetta e procedura di reperimento del percorso della cartella contenente l'installazione di jre

		//INIZIO bottone che invoca l'aggiornamento del percorso delle cartelle nei file di configurazione
		JButton btnApplicaModifiche = new JButton("Applica modifiche");
		//action listener per il bottone in oggetto
		btnApplicaModifiche.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				try {

					// The indices are fixed: certificates go at 2 and esiti at 3. This is not the
					// order the fields appear on screen, where esiti comes before certificates.
					// Keep these positions in step with what aggiornaFile expects.
					String[] paths = new String[4];
					paths[0] = txtDaAutent.getText();
					paths[1] = txtAutent.getText();
					paths[2] = txtCertifAutentica.getText();
					paths[3] = txtEsiti.getText();

					// Only the four folder paths go through aggiornaFile. The JRE path is written
					// separately below, so a failure in the first call also skips the second.
					config.aggiornaFile(paths);

					// Aggiorno il percorso di JRE
					config.updateJreInRunFile(txtJreAutentica.getText());

					// The flag is cleared only after both the folder update and the JRE update
					// return without an IOException. If aggiornaFile fails, the JRE update is
					// skipped and the flag stays true, so Esegui keeps refusing to run.
					isToBeSaved = false;// Attributi non piu' da salvare

					// setText clears earlier messages, so this outcome replaces any previous run's
					// log rather than adding to it.
					textAreaMessaggi.setText("\nI file di configurazione sono stati modificati con successo.");
				} catch (IOException ioe) {
					// The exception text follows directly after "aggiornamento." with no space in
					// between.
					textAreaMessaggi.setText("\nErrore nell'aggiornamento." + ioe.getMessage());
				}
			}
		});
		//FINE bottone che invoca l'aggiornamento del percorso delle cartelle nei file di configurazione

		//INIZIO etichetta e text area di inserimento della password
		JLabel lblPassword = new JLabel("Inserire la password dell'ambiente di sicurezza");
		lblPassword.setFont(new Font("Tahoma", Font.BOLD, 11));

		// The password field is never cleared, so after a run the entered password remains in the
		// field.
		txtPswAutentica = new JPasswordField();
		txtPswAutentica.setColumns(10);
		//FINE etichetta e text area di inserimento della password

		//INIZIO bottone per l'esecuzione della procedura di autentica
		JButton btnEsegui = new JButton("Esegui");
		//action listener per il bottone in questo
		btnEsegui.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {

				// Esegui runs only when every path change has been applied with "Applica
				// modifiche". Otherwise the procedure could run on configuration files that no
				// longer match what the fields show.
				if (!isToBeSaved) {

					try {
						// The password is checked as typed, before it is upper-cased. The
						// IllegalArgumentException is caught just below and its message shown. Any
						// IllegalArgumentException from isCorrectParameters or avvia lands in the
						// same handler.
						if (!PasswordValidator.isCorrect(txtPswAutentica.getText())) throw new IllegalArgumentException ("ERRORE: Verificare la correttezza della password.");

						// Only the upper-cased form is passed to avvia, so the case the user types
						// in has no effect on the run.
						String password = txtPswAutentica.getText().toUpperCase();// Password sempre in maiuscolo

						if (config.isCorrectParameters()) {
							// append keeps what is already in the area, so messages from earlier
							// attempts stay above this run's output.
							textAreaMessaggi.append("\nPredisposizione in corso...");

							RunAutentica runAutentica = new RunAutentica();
							// Il cursore diventa a clessidra
							jpAutentica.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
							runAutentica.avvia(password, textAreaMessaggi);
							//come lo stesso finisce il cursore ritorna allo stato default
							jpAutentica.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

							// applicationPath is joined to "log" with no separator in between. For
							// example, "C:\app\" gives "C:\app\log", so the message reads
							// correctly only when getPath ends with a separator.
							textAreaMessaggi.append("\nIl log dell'elaborazione e' disponibile nella cartella " + applicationPath + "log");

						} else {
							// This branch is reached when there are no pending changes but the
							// saved parameters are not accepted. Its text differs from the
							// unsaved-changes warning below only by the leading word.
							textAreaMessaggi.setText("ERRORE: Applicare le modifiche al file di configurazione prima di effettuare l'esecuzione della procedura");
						}
					} catch (IllegalArgumentException iae) {
						// The leading newline keeps the message off the first row, matching the
						// other messages that start with "\n".
						textAreaMessaggi.setText("\n" + iae.getMessage());
					}



				} else {
					textAreaMessaggi.setText("ATTENZIONE: Applicare le modifiche al file di configurazione prima di effettuare l'esecuzione della procedura");
				}
			}
		});
		//FINE bottone per l'esecuzione della procedura di autentica

		//INIZIO pannello di scrolling per la stampa dei messaggi informativi
		JScrollPane scrollPane = new JScrollPane();

		JLabel lblMessaggi= new JLabel("Esito elaborazione");
		lblMessaggi.setFont(new Font("Tahoma", Font.BOLD, 11));
		//FINE pannello di scrolling per la stampa dei messaggi informativi



		GroupLayout gl_autenticaTab = new GroupLayout(jpAutentica);
		// GroupLayout requires every component to appear in both the horizontal and the vertical
		// group. When adding or removing a field, change both. Labels are 577 wide and path fields
		// 547, with an 18 gap before each button.
		gl_autenticaTab.setHorizontalGroup(
				gl_autenticaTab.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_autenticaTab.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_autenticaTab.createParallelGroup(Alignment.TRAILING)
								.addGroup(gl_autenticaTab.createSequentialGroup()
										.addComponent(lblDaAutent, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
										.addGroup(gl_autenticaTab.createSequentialGroup()
												.addComponent(lblAutent, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
												.addGroup(gl_autenticaTab.createSequentialGroup()
														.addComponent(lblEsiti, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
														.addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
														.addGroup(gl_autenticaTab.createSequentialGroup()
																.addComponent(lblCertif, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
																.addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
																.addGroup(gl_autenticaTab.createSequentialGroup()
																		.addComponent(lblJre, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
																		.addGap(176))
																		.addGroup(gl_autenticaTab.createSequentialGroup()
																				.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
																						.addGroup(gl_autenticaTab.createSequentialGroup()
																								.addPreferredGap(ComponentPlacement.RELATED)
																								.addComponent(txtDaAutent, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
																								.addGap(18)
																								.addComponent(btnSfogliaDaAutent))
																								.addGroup(gl_autenticaTab.createSequentialGroup()
																										.addPreferredGap(ComponentPlacement.RELATED)
																										.addComponent(txtAutent, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
																										.addGap(18)
																										.addComponent(btnSfogliaAutent))
																										.addGroup(gl_autenticaTab.createSequentialGroup()
																												.addPreferredGap(ComponentPlacement.RELATED)
																												.addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
																												.addGap(18)
																												.addComponent(btnSfogliaEsiti))
																												.addGroup(gl_autenticaTab.createSequentialGroup()
																														.addGroup(gl_autenticaTab.createParallelGroup(Alignment.TRAILING)
																																.addComponent(txtJreAutentica, GroupLayout.PREFERRED_SIZE, 545, GroupLayout.PREFERRED_SIZE)
																																.addGroup(gl_autenticaTab.createSequentialGroup()
																																		.addPreferredGap(ComponentPlacement.RELATED)
																																		.addComponent(txtCertifAutentica, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)))
																																		.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
																																				.addGroup(gl_autenticaTab.createSequentialGroup()
																																						.addGap(18)
																																						.addComponent(btnSfogliaCertif))
																																						.addGroup(gl_autenticaTab.createSequentialGroup()
																																								.addGap(18)
																																								.addComponent(btnJre))))
																																								.addGroup(gl_autenticaTab.createSequentialGroup()
																																										.addGap(10)
																																										.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
																																												.addComponent(lblMessaggi, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
																																												.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 630, GroupLayout.PREFERRED_SIZE))))
																																												.addPreferredGap(ComponentPlacement.RELATED, 293, Short.MAX_VALUE)))
																																												.addContainerGap(382, Short.MAX_VALUE))
																																												.addGroup(gl_autenticaTab.createSequentialGroup()
																																														.addGap(276)
																																														.addComponent(btnApplicaModifiche)
																																														.addContainerGap(1007, Short.MAX_VALUE))
																																														.addGroup(gl_autenticaTab.createSequentialGroup()
																																																.addGap(12)
																																																.addComponent(lblPassword)
																																																.addGap(10)
																																																.addComponent(txtPswAutentica, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
																																																.addGap(15)
																																																.addComponent(btnEsegui))
				);
		// The 1-pixel gap before each path field lines it up with its Sfoglia button. VERTICAL_GAP
		// separates each label-and-field pair from the next.
		gl_autenticaTab.setVerticalGroup(
				gl_autenticaTab.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_autenticaTab.createSequentialGroup()
						.addGap(25)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(lblDaAutent)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_autenticaTab.createSequentialGroup()
										.addGap(1)
										.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
												.addComponent(txtDaAutent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
												.addComponent(btnSfogliaDaAutent))
												.addGap(VERTICAL_GAP)
												.addComponent(lblAutent)
												.addPreferredGap(ComponentPlacement.RELATED)
												.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
														.addGroup(gl_autenticaTab.createSequentialGroup()
																.addGap(1)
																.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
																		.addComponent(txtAutent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
																		.addComponent(btnSfogliaAutent))
																		.addGap(VERTICAL_GAP)
																		.addComponent(lblEsiti)
																		.addPreferredGap(ComponentPlacement.RELATED)
																		.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
																				.addGroup(gl_autenticaTab.createSequentialGroup()
																						.addGap(1)
																						.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
																								.addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
																								.addComponent(btnSfogliaEsiti))
																								.addGap(VERTICAL_GAP)
																								.addComponent(lblCertif)
																								.addPreferredGap(ComponentPlacement.RELATED)
																								.addGroup(gl_autenticaTab.createParallelGroup(Alignment.LEADING)
																										.addGroup(gl_autenticaTab.createSequentialGroup()
																												.addGap(1)
																												.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
																														.addComponent(txtCertifAutentica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
																														.addComponent(btnSfogliaCertif))
																														.addGap(VERTICAL_GAP)
																														.addComponent(lblJre)
																														.addPreferredGap(ComponentPlacement.RELATED)
																														.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
																																.addComponent(txtJreAutentica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																																.addComponent(btnJre))
																																.addGap(18)
																																.addComponent(btnApplicaModifiche)
																																.addGap(18)
																																.addPreferredGap(ComponentPlacement.RELATED)
																																.addGroup(gl_autenticaTab.createParallelGroup(Alignment.BASELINE)
																																		.addComponent(lblPassword)
																																		.addComponent(txtPswAutentica, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
																																		.addComponent(btnEsegui))
																																		.addGap(13)
																																		.addPreferredGap(ComponentPlacement.RELATED)
																																		.addComponent(lblMessaggi)
																																		.addPreferredGap(ComponentPlacement.RELATED)
																																		.addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE))
				);

		// The message area is created last. This works because the button handlers read the field
		// only when clicked, which can happen only after this method has finished. Writing to it
		// earlier in the method would hit a null field.
		textAreaMessaggi = new JTextArea();
		textAreaMessaggi.setFont(new Font("Courier New", Font.PLAIN, 11));
		textAreaMessaggi.setEditable(false);
		scrollPane.setViewportView(textAreaMessaggi);
		// The layout is set only after both groups are built and the scroll pane has its viewport.
		jpAutentica.setLayout(gl_autenticaTab);
	}
}
