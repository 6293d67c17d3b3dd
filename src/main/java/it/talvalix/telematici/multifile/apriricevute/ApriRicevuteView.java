/*
 * Builds the "Apri Ricevute" tab of a Swing window. The tab holds four folder paths, a JRE path
 * and a password field, plus one button that saves the configuration and one that starts
 * processing. Paths are loaded from an ApriRicevuteConfig when the tab is built, and every change
 * made through a Sfoglia chooser marks the form as unsaved through the shared isToBeSaved flag.
 * Applica modifiche writes the paths back through the config and clears that flag. Esegui refuses
 * to run while the flag is set, then checks the password and the stored parameters before passing
 * the uppercased password and the message area to RunApriRicevute.
 */
package it.talvalix.telematici.multifile.apriricevute;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.RunApriRicevute;
import it.talvalix.telematici.multifile.utility.PasswordValidator;
import it.talvalix.telematici.multifile.utility.PathString;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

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
 * The class extends JFrame, but its controls are not added to itself. apriRicevuteView builds a
 * panel into a tab of a tabbed pane owned by another frame, and every component field stays null
 * until that method has run once.
 */
public class ApriRicevuteView extends JFrame {

    private static final long serialVersionUID = 2069184106435401658L;
    /**
     * Vertical space in pixels between one path row and the label of the next. It is used four
     * times in the vertical layout, so changing it respaces all path rows alike.
     */
    private static final int VERTICAL_GAP = 12;
    /**
     * Panel that becomes the tab content. It also shows the wait cursor while a run is in
     * progress.
     */
    private JPanel jpRicevute;
    /**
     * Parent for every folder chooser, so each dialog opens modal over the main window rather than
     * over this object.
     */
    private JFrame frmMF;
    /**
     * The path fields below are read-only for the user. Their text changes only through setText
     * during the build or through the matching Sfoglia chooser, so every edit reaches the document
     * listeners.
     */
    private JTextField txtDaElaborare;
    private JTextField txtElaborati;
    private JTextField txtEsiti;
    private JTextField txtCertifApriRic;
    private JTextField txtJreApriRic;
    /**
     * Declared as JTextField although it holds a JPasswordField, so the password is read with
     * getText. The typed characters are still masked on screen.
     */
    private JTextField pswapriRic;
    /**
     * Shared output area for both buttons and for RunApriRicevute. It is assigned only at the end
     * of apriRicevuteView.
     */
    private JTextArea textAreaMessaggi;
    private ApriRicevuteConfig config;
    /**
     * Read once from the Application singleton when the tab is built. It is used only to tell the
     * user where the log folder is.
     */
    private String applicationPath;
    /**
     * Dirty flag. Any text insertion or removal in a path field sets it to true. It returns to
     * false only after both configuration writes in Applica modifiche succeed, and Esegui runs
     * only while it is false.
     */
    private boolean isToBeSaved = false;

    /**
     * Builds the whole tab and must be called once before the form is used. Each path row follows
     * the same steps: create a non-editable field, fill it from the config, attach the dirty-flag
     * listener, then add a Sfoglia button that writes the chosen folder into the field. The fill
     * must come before the listener. Otherwise loading the saved values would itself set
     * isToBeSaved, and Esegui would demand a save before the first run.
     */
    public void apriRicevuteView(final JTabbedPane tabbedPane, final JFrame frmGestione, final ApriRicevuteConfig apriRicevuteConfig) {
        frmMF = frmGestione;
        config = apriRicevuteConfig;

        Application app = Application.getInstance();
        applicationPath = app.getPath();

        jpRicevute = new JPanel();
        // The tab is added while the panel is still empty. Its components are placed later by the
        // GroupLayout installed at the very end of this method.
        tabbedPane.addTab("Apri Ricevute", null, jpRicevute, null);

        JLabel lblDaElaborare = new JLabel("Indicare il nome della cartella contenente i file di ricevute da elaborare");
        lblDaElaborare.setFont(new Font("Tahoma", Font.BOLD, 11));

        txtDaElaborare = new JTextField();
        txtDaElaborare.setEditable(false);
        txtDaElaborare.setColumns(10);
        // The stored value passes through PathString.removeFileSeparetorAtEnd before display, so
        // the field shows that helper's output rather than the raw config string. Applica
        // modifiche later saves whatever the field shows.
        txtDaElaborare.setText(PathString.removeFileSeparetorAtEnd(config.getDaElaborareDirPath()));
        // A JTextField setText replaces the text by removing the old text and inserting the new.
        // Choosing a folder therefore triggers both handlers, and picking the same folder again
        // still marks the form unsaved.
        txtDaElaborare.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        JButton btnSfogliaDaElaborare = new JButton("Sfoglia");
        btnSfogliaDaElaborare.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // A new chooser is built on every click, so it opens at the chooser's default
                // start folder, not at the path currently in the field.
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frmMF);
                // Cancelling or closing the dialog returns something other than APPROVE_OPTION, so
                // the field and the dirty flag stay as they were.
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    // The chosen folder is written as an absolute path, with no trailing-separator
                    // stripping, unlike the initial fill.
                    txtDaElaborare.setText(file.getAbsolutePath());
                }
            }
        });

        JLabel lblElaborati = new JLabel("Indicare il nome della cartella contenente i file di ricevute elaborati");
        lblElaborati.setFont(new Font("Tahoma", Font.BOLD, 11));

        txtElaborati = new JTextField();
        txtElaborati.setEditable(false);
        txtElaborati.setColumns(10);
        // Reads from the parameter rather than the config field. Both refer to the same object,
        // assigned at the start of this method.
        txtElaborati.setText(PathString.removeFileSeparetorAtEnd(apriRicevuteConfig.getElaborateDirPath()));
        // Same dirty-flag listener as the first row, added after the fill for the same reason.
        txtElaborati.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        JButton btnSfogliaElaborati = new JButton("Sfoglia");
        btnSfogliaElaborati.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frmMF);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    txtElaborati.setText(file.getAbsolutePath());
                }
            }
        });

        JLabel lblEsiti = new JLabel("Indicare il nome della cartella contenente i file di esito");
        lblEsiti.setFont(new Font("Tahoma", Font.BOLD, 11));

        txtEsiti = new JTextField();
        txtEsiti.setEditable(false);
        txtEsiti.setColumns(10);
        // Esiti row: filled and tracked exactly like the rows above.
        txtEsiti.setText(PathString.removeFileSeparetorAtEnd(apriRicevuteConfig.getEsitiDirPath()));
        txtEsiti.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        JButton btnSfogliaEsiti = new JButton("Sfoglia");
        btnSfogliaEsiti.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frmMF);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    txtEsiti.setText(file.getAbsolutePath());
                }
            }
        });

        JLabel lblCertif = new JLabel("Indicare il nome della cartella contenente i certificati di firma (UTEF.P12) e di cifra (UTEC.P12) ");
        lblCertif.setFont(new Font("Tahoma", Font.BOLD, 11));

        txtCertifApriRic = new JTextField();
        txtCertifApriRic.setEditable(false);
        txtCertifApriRic.setColumns(10);
        // Certificate folder row. Nothing here checks that the two files named in the label exist
        // in the chosen folder.
        txtCertifApriRic.setText(PathString.removeFileSeparetorAtEnd(apriRicevuteConfig.getCertifDirPath()));
        txtCertifApriRic.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        JButton btnSfogliaCertif = new JButton("Sfoglia");
        btnSfogliaCertif.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frmMF);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    txtCertifApriRic.setText(file.getAbsolutePath());
                }
            }
        });

        JLabel lblJre = new JLabel("Percorso della JRE installata");
        lblJre.setFont(new Font("Tahoma", Font.BOLD, 11));

        txtJreApriRic = new JTextField();
        txtJreApriRic.setEditable(false);
        txtJreApriRic.setColumns(10);
        // An empty stored JRE path falls back to the bin folder of the JVM running this program.
        // For example, a java.home of /usr/lib/jvm/jre gives /usr/lib/jvm/jre/bin. A non-empty
        // stored path is shown unchanged, without the separator stripping applied to the folder
        // rows.
        if (apriRicevuteConfig.getJrePath().equals("")) {
            txtJreApriRic.setText(System.getProperty("java.home") + File.separator + "bin");
        } else {
            txtJreApriRic.setText(apriRicevuteConfig.getJrePath());
        }
        // This listener is attached after the fallback is filled in, so the fallback does not set
        // the flag. Esegui can therefore run before that fallback path has ever been written by
        // Applica modifiche.
        txtJreApriRic.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void removeUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                isToBeSaved = true;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });

        JButton btnJre = new JButton("Sfoglia");
        btnJre.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                JFileChooser fc = new JFileChooser();
                fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                int returnVal = fc.showOpenDialog(frmMF);
                if (returnVal == JFileChooser.APPROVE_OPTION) {
                    File file = fc.getSelectedFile();
                    txtJreApriRic.setText(file.getAbsolutePath());
                }
            }
        });

        JLabel lblPassword = new JLabel("Inserire la password dell'ambiente di sicurezza");
        lblPassword.setFont(new Font("Tahoma", Font.BOLD, 11));

        // No listener here. Typing the password never marks the form unsaved, and Applica
        // modifiche never writes the password.
        pswapriRic = new JPasswordField();
        pswapriRic.setColumns(10);

        JButton btnApplicaModifiche = new JButton("Applica modifiche");
        btnApplicaModifiche.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {
                // Only the incoming, processed and certificate folders must be non-empty. The
                // esiti folder and the JRE path may be empty and are saved as they are.
                if (!txtDaElaborare.getText().equals("")
                        && !txtElaborati.getText().equals("")
                        && !txtCertifApriRic.getText().equals("")) {
                    // aggiornaFile receives the folders by position: 0 incoming, 1 processed, 2
                    // certificates, 3 esiti. This differs from the on-screen order, where esiti
                    // comes before certificates, so keep these indexes if the form is rearranged.
                    String[] paths = new String[4];
                    paths[0] = txtDaElaborare.getText();
                    paths[1] = txtElaborati.getText();
                    paths[2] = txtCertifApriRic.getText();
                    paths[3] = txtEsiti.getText();

                    // The flag is cleared only when both writes return normally. If aggiornaFile
                    // succeeds and updateJreInRunFile throws, the folder paths are already saved,
                    // but the flag stays true and Esegui stays blocked until a later Applica
                    // succeeds.
                    try {
                        config.aggiornaFile(paths);
                        config.updateJreInRunFile(txtJreApriRic.getText());
                        isToBeSaved = false;
                        textAreaMessaggi.setText("I FILE DI CONFIGURAZIONE SONO STATI MODIFICATI CON SUCCESSO");
                    } catch (Exception e) {
                        // The prefix ends with a period and no space, so the exception message
                        // follows directly after it.
                        textAreaMessaggi.setText("Errore nell'aggiornamento." + e.getMessage());
                    }

                } else {
                    // Nothing is written, and the flag keeps its current value.
                    textAreaMessaggi.setText("ERRORE: Campi mancanti nella configurazione");
                }
            }
        });

        JButton btnEsegui = new JButton("Esegui");
        btnEsegui.setEnabled(true);
        btnEsegui.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent event) {

                // The checks run in a fixed order and each stops at its own message: unsaved
                // changes first, then the password, then the stored parameters.
                if (!isToBeSaved) {
                    try {
                        // The raw text is validated, but the uppercased text is what is passed on.
                        // For example, "abc123" is checked as typed and reaches avvia as "ABC123".
                        if (PasswordValidator.isCorrect(pswapriRic.getText())) {
                            String password = pswapriRic.getText().toUpperCase();

                            // Judges the configuration held by config, not the text currently
                            // shown in the fields.
                            if (config.isCorrectParameters()) {
                                // Se va tutto bene parte l'applicazione
                                RunApriRicevute runApriRicevute = new RunApriRicevute();
                                // avvia is called directly inside this listener, so the run
                                // happens on the Swing event thread, and the handler returns only
                                // after it finishes. The wait cursor is set before that call and
                                // the default cursor after it.
                                jpRicevute.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                                // The message area is handed over so the run can write its own
                                // output there.
                                runApriRicevute.avvia(password, textAreaMessaggi);
                                jpRicevute.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                // Appended after avvia's output instead of replacing it.
                                // applicationPath and "log" are joined with no separator inserted
                                // between them.
                                textAreaMessaggi.append("\nIl log dell'elaborazione è disponibile nella cartella " + applicationPath + "log");
                            } else {
                                textAreaMessaggi.setText("ERRORE: Applicare le modifiche al file di configurazione prima di effettuare l'esecuzione della procedura");
                            }
                        } else {
                            // Thrown only to reach the catch below. That catch also receives any
                            // IllegalArgumentException from the validator, the config check or the
                            // run. The message starts with a newline, so the area shows an empty
                            // first line.
                            throw new IllegalArgumentException("\nERRORE: Verificare la correttezza della password.");
                        }
                    } catch (IllegalArgumentException iae) {
                        // Replaces the whole content of the message area, including any output a
                        // run had already written.
                        textAreaMessaggi.setText(iae.getMessage());
                    }
                } else {
                    // Reached after any unsaved chooser change. Nothing is validated or run until
                    // Applica modifiche succeeds.
                    textAreaMessaggi.setText("ATTENZIONE: Applicare le modifiche al file di configurazione prima di effettuare l'esecuzione della procedura");
                }
            }
        });

        // The scroll pane is created empty so the layout can reference it. The text area is placed
        // in its viewport at the end of the method.
        JScrollPane scrollPane = new JScrollPane();

        JLabel lblMessaggi = new JLabel("Esito elaborazione");
        lblMessaggi.setFont(new Font("Tahoma", Font.BOLD, 11));
        // One GroupLayout for the whole tab. Horizontally, label rows and field rows share a
        // trailing-aligned column. The folder labels are fixed at 577 pixels and the JRE label
        // stretches from 830; the fields are 547 pixels (JRE 545), with 18 pixels before each
        // Sfoglia button. The message label and the 630-pixel scroll pane sit 10 pixels in.
        // Applica and the password row are separate rows, indented 276 and 12 pixels.
        GroupLayout gl_ricevuteTab = new GroupLayout(jpRicevute);
        gl_ricevuteTab.setHorizontalGroup(
                gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.TRAILING)
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addComponent(lblDaElaborare, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addComponent(lblElaborati, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addComponent(lblEsiti, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addComponent(lblCertif, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addComponent(lblJre, GroupLayout.DEFAULT_SIZE, 830, Short.MAX_VALUE)
                                                .addGap(176))
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txtDaElaborare, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18)
                                                                .addComponent(btnSfogliaDaElaborare))
                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txtElaborati, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18)
                                                                .addComponent(btnSfogliaElaborati))
                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                .addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
                                                                .addGap(18)
                                                                .addComponent(btnSfogliaEsiti))
                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.TRAILING)
                                                                        .addComponent(txtJreApriRic, GroupLayout.PREFERRED_SIZE, 545, GroupLayout.PREFERRED_SIZE)
                                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                                .addPreferredGap(ComponentPlacement.RELATED)
                                                                                .addComponent(txtCertifApriRic, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)))
                                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                                .addGap(18)
                                                                                .addComponent(btnSfogliaCertif))
                                                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                                                .addGap(18)
                                                                                .addComponent(btnJre))))
                                                .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                        .addGap(10)
                                                        .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                                                .addComponent(lblMessaggi, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
                                                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 630, GroupLayout.PREFERRED_SIZE))))
                                        .addPreferredGap(ComponentPlacement.RELATED, 293, Short.MAX_VALUE)))
                                .addContainerGap(382, Short.MAX_VALUE))
                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                .addGap(276)
                                .addComponent(btnApplicaModifiche)
                                .addContainerGap(1007, Short.MAX_VALUE))
                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                .addGap(12)
                                .addComponent(lblPassword)
                                .addGap(10)
                                .addComponent(pswapriRic, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                                .addGap(15)
                                .addComponent(btnEsegui)
                                .addContainerGap(1026, Short.MAX_VALUE))
        );
        // Vertically the form is a single column. It starts with 25 pixels plus an unrelated gap.
        // Each folder row is a label, a related gap, then the field beside its button, with the
        // field lowered 1 pixel, followed by VERTICAL_GAP. The JRE field and its button align on
        // baseline. Then come 18 pixels, Applica, 18 pixels, the password row, 13 pixels, the
        // message label and a scroll pane 300 pixels high.
        gl_ricevuteTab.setVerticalGroup(
                gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                .addGap(25)
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addComponent(lblDaElaborare)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addGap(1)
                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtDaElaborare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(btnSfogliaDaElaborare))
                                .addGap(VERTICAL_GAP)
                                .addComponent(lblElaborati)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addGap(1)
                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtElaborati, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(btnSfogliaElaborati))
                                .addGap(VERTICAL_GAP)
                                .addComponent(lblEsiti)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addGap(1)
                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(btnSfogliaEsiti))
                                .addGap(VERTICAL_GAP)
                                .addComponent(lblCertif)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_ricevuteTab.createSequentialGroup()
                                                .addGap(1)
                                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                                        .addComponent(txtCertifApriRic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addComponent(btnSfogliaCertif))
                                .addGap(VERTICAL_GAP)
                                .addComponent(lblJre)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(txtJreApriRic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnJre))
                                .addGap(18)
                                .addComponent(btnApplicaModifiche)
                                .addGap(18)
                                .addGroup(gl_ricevuteTab.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblPassword)
                                        .addComponent(pswapriRic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(btnEsegui))
                                .addGap(13)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblMessaggi)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(scrollPane, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED))
        );

        // Created after the listeners that use it. This works because those listeners read the
        // field only when a button is clicked, not when they are created.
        textAreaMessaggi = new JTextArea();
        // Monospaced font, so any column-aligned text written to the area lines up.
        textAreaMessaggi.setFont(new Font("Courier New", Font.PLAIN, 11));
        // Read-only, so the area shows only what the buttons and the run write into it.
        textAreaMessaggi.setEditable(false);
        scrollPane.setViewportView(textAreaMessaggi);
        // The layout is installed last, once every component it references exists. This call is
        // what puts all the components onto jpRicevute.
        jpRicevute.setLayout(gl_ricevuteTab);
    }

}
