/*
 * Builds the "Invio" tab of the management window, where the user picks three folders (files to
 * send, files already sent, outcome files), enters the access credentials, chooses whether the
 * send is on their own behalf or for a third party, and gives optional proxy settings. Folder
 * paths, user name, incaricante data and proxy values are prefilled from an InvioConfig, while
 * password and PIN start empty. A shared isToBeSaved flag ties the parts together: document
 * listeners raise it, "Applica modifiche" clears it once InvioConfig.aggiornaFile succeeds, and
 * "Invia" refuses to start while it is raised. Sending builds a WebUser from the stored user name
 * and the typed password and PIN, then passes it with the message area to RunInvio.avvia.
 */
package it.talvalix.telematici.multifile.invio;

import it.talvalix.telematici.multifile.RunInvio;
import it.talvalix.telematici.multifile.utility.PathString;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The Class InvioView.
 * Prepara la gui grafica che gestisce l'applicazione per operare nella fase di invio.
 */
public class InvioView extends JFrame{

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1111065041066444005L;
	
	/** The txt path to send. */
	private JTextField txtDaInviare;
	
	/** The txt path sent. */
	private JTextField txtInviati;
	
	/** The txt esiti path. */
	private JTextField txtEsiti;
	
	/** The txt username. */
	private JTextField txtUserName;
	
	/** The txt send password. */
	private JPasswordField txtPasswordInvio;
	
	/** The txt pin code. */
	private JPasswordField pswPinCode;
	
	/** The rb for my account operations. */
	private JRadioButton rbProprioConto;
	
	/** The text fields for codice fiscale incariante. */
	private JTextField txtCFIncaricante;
	
	/** The text fields for sede incariante. */
	private JTextField txtSedeIncaricante;
	
	/** The text fields for proxy address. */
	private JTextField txtProxyUrl;
	
	/** The text field for proxy port. */
	private JTextField txtProxyPort;
	
	/** The messages text area. */
	private JTextArea textAreaMessaggi;
	
	/** The main frame. */
	private JFrame frmMF;
	
	/** The JPanel to store content. */
	private JPanel jpInvio;
	
	/** The configuration for sending. */
	private InvioConfig invioConf;
	
	/** The Constant VERTICAL_GAP. */
	private static final int VERTICAL_GAP = 12;
	
	/** The is to be saved. */
	private boolean isToBeSaved = false;
	
	/**
	 * Invio view.
	 *
	 * @param tabbedPane the tabbed pane
	 * @param frmGestione the frm gestione
	 * @param invioConfig the invio config
	 */
	public void invioView(JTabbedPane tabbedPane, JFrame frmGestione, InvioConfig invioConfig){
		// Both references are kept in fields because the listeners run after this method returns:
		// the chooser dialogs are parented to frmMF, and the two buttons read from and write
		// through invioConf.
		frmMF = frmGestione;
		invioConf = invioConfig;
		// *****************************
		// PARTE LATO INVIO
		// *****************************
		jpInvio = new JPanel();
		jpInvio.setToolTipText("");
		// The panel goes into the caller's tabbed pane, and this frame itself receives no
		// components here. jpInvio is kept in a field so that Invia can change its cursor later.
		tabbedPane.addTab("Invio", null, jpInvio, null);
		
		// FILE DA INVIARE
		JLabel lblPathDaInvioDesc = new JLabel("Indicare il nome della cartella contenente i file da inviare");
		// Every section heading uses the same bold Tahoma 11 font, and the field labels use bold
		// Courier 11.
		lblPathDaInvioDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		txtDaInviare = new JTextField();
		// Read-only, so the path can change only through the Sfoglia button below, which replaces
		// the whole text.
		txtDaInviare.setEditable(false);
		txtDaInviare.setColumns(10);	
		// The text is set before the listener is attached, so loading the stored path does not
		// raise isToBeSaved.
		txtDaInviare.setText(PathString.removeFileSeparetorAtEnd(invioConfig.getPathDaInviare()));
		// Removals and insertions both mark unsaved changes. A setText from the chooser replaces
		// the content, which fires a removal of any path already shown and an insertion of the new
		// one.
		txtDaInviare.getDocument().addDocumentListener(new DocumentListener(){

			@Override
			public void removeUpdate(DocumentEvent e) {
				isToBeSaved = true;
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isToBeSaved = true;
			}

			// For a plain text field this reports attribute changes, not typed text, so there is
			// nothing to record.
			@Override
			public void changedUpdate(DocumentEvent e) {
			}
			
		});
		JButton btnSfogliaDaInviare = new JButton("Sfoglia");
		btnSfogliaDaInviare.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fc = new JFileChooser();
				// DIRECTORIES_ONLY makes the chooser return folders, as the label above asks for a
				// folder.
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        // The dialog is modal over the management frame. returnVal equals APPROVE_OPTION
		        // only when the user confirms a choice, so cancelling or closing the dialog leaves
		        // both the field and the flag unchanged.
		        int returnVal = fc.showOpenDialog(frmMF);	//palcamento finestra
				if(returnVal==JFileChooser.APPROVE_OPTION){   
		            File file = fc.getSelectedFile();   		//ottengo il file scelto
		            // The absolute path goes in exactly as the chooser returns it, without the
		            // PathString step used for the initial value. The listener above then raises
		            // isToBeSaved.
		            txtDaInviare.setText(file.getAbsolutePath());
		        }
			}
            } );	
		
		// FILE INVIATI
		JLabel lblPathInvioDesc = new JLabel("Indicare il nome della cartella contenente i file inviati");
		lblPathInvioDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		txtInviati = new JTextField();
		txtInviati.setEditable(false);
		txtInviati.setColumns(10);
		txtInviati.setText(PathString.removeFileSeparetorAtEnd(invioConfig.getPathInviati()));
		// This listener reacts only to insertions. The field is read-only and the chooser always
		// sets a non-empty absolute path, so each new choice still inserts text and raises the
		// flag.
		txtInviati.getDocument().addDocumentListener(new DocumentListener(){

			@Override
			public void removeUpdate(DocumentEvent e) {
			}

			@Override
			public void insertUpdate(DocumentEvent e) {
				isToBeSaved = true;				
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
			}
			
		});
		JButton btnSfogliaInviati = new JButton("Sfoglia");
		btnSfogliaInviati.addActionListener(new ActionListener() {
			
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        int returnVal = fc.showOpenDialog(frmMF);	//palcamento finestra
				if(returnVal==JFileChooser.APPROVE_OPTION){   
		            File file = fc.getSelectedFile();   		//ottengo il file scelto
		            // Replacing the text here is what triggers the insertion listener above.
		            txtInviati.setText(file.getAbsolutePath());	}
			}
            } );		
		
		//FILE DI ESITI
		JLabel lblEsiti = new JLabel("Indicare il nome della cartella contenente i file di esito");
		lblEsiti.setFont(new Font("Tahoma", Font.BOLD, 11));
		txtEsiti = new JTextField();
		txtEsiti.setEditable(false);
		txtEsiti.setColumns(10);
		// Prefilled from getEsitiDirPath through PathString.removeFileSeparetorAtEnd, again before
		// the listener is attached.
		txtEsiti.setText(PathString.removeFileSeparetorAtEnd(invioConfig.getEsitiDirPath()));
		// As with the sent-files field, only insertions raise the flag, and each chooser selection
		// produces one.
		txtEsiti.getDocument().addDocumentListener(new DocumentListener(){

			@Override
			public void removeUpdate(DocumentEvent e) {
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
			
			public void actionPerformed(ActionEvent evt) {
				JFileChooser fc = new JFileChooser();
				fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		        int returnVal = fc.showOpenDialog(frmMF);	//palcamento finestra
				if(returnVal==JFileChooser.APPROVE_OPTION){   
		            File file = fc.getSelectedFile();   		//ottengo il file scelto
		            // Confirming a folder replaces the outcome path and marks the configuration as
		            // needing to be applied.
		            txtEsiti.setText(file.getAbsolutePath());	}
			}
            } );

		//CREDENZIALI DI ACCESSO
		JLabel lblUserNameDesc = new JLabel("Indicare le credenziali per accedere ai servizi telematici");
		lblUserNameDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		// The trailing spaces pad the Courier labels to the same width (11 characters for UTENTE,
		// PASSWORD and CODICE PIN), so the three credential fields line up.
		JLabel lblUsername = new JLabel("UTENTE     ");
		lblUsername.setFont(new Font("Courier", Font.BOLD, 11));
	
		txtUserName = new JTextField();
		txtUserName.setColumns(10);
		// Unlike the folder fields, this one is editable. Invia reads the user name from
		// invioConf, not from this field, so the isToBeSaved check makes sure any edit here has
		// first been passed to aggiornaFile.
		txtUserName.setText(invioConfig.getUserName());
		// Each typed or deleted character raises isToBeSaved, which blocks Invia until the change
		// is applied.
		txtUserName.getDocument().addDocumentListener(new DocumentListener(){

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
		
		// This description label has empty text and only reserves a row in the vertical layout
		// above the password line.
		JLabel lblPasswordDesc = new JLabel("");
		lblPasswordDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblPassword = new JLabel("PASSWORD   ");
		lblPassword.setFont(new Font("Courier", Font.BOLD, 11));
	
		// Password and PIN are neither loaded from nor written to the configuration and have no
		// listener, so typing them never blocks Invia. They are read only when Invia is pressed.
		txtPasswordInvio = new JPasswordField();
		txtPasswordInvio.setColumns(10);

		JLabel lblPinDesc = new JLabel("");
		lblPinDesc.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblPin = new JLabel("CODICE PIN ");
		lblPin.setFont(new Font("Courier", Font.BOLD, 11));
		
		pswPinCode = new JPasswordField();
		pswPinCode.setColumns(10);		
		
		/*CREDENZIALI INCARICANTE*/
		JLabel lblPerConto = new JLabel("Specificare se si sta effettuando una trasmissione per proprio conto oppure per conto di altri");
		lblPerConto.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		rbProprioConto = new JRadioButton("Invio da effettuare per proprio conto");
		// Own-behalf sending is the default, which matches the incaricante fields being created
		// read-only further down.
		rbProprioConto.setSelected(true);
		JRadioButton rbContoTerzi = new JRadioButton("Invio da effettuare per conto di un altro soggetto dal quale si è stati incaricati ");
		
		// The group keeps at most one button selected, and with rbProprioConto preselected exactly
		// one is.
		ButtonGroup group = new ButtonGroup();
	    group.add(rbProprioConto);
	    group.add(rbContoTerzi);
	    // A single listener is enough: the ButtonGroup deselects rbContoTerzi whenever
	    // rbProprioConto is chosen, so ItemEvent.SELECTED and ItemEvent.DESELECTED cover both
	    // choices.
	    rbContoTerzi.addItemListener(new ItemListener() {
	        public void itemStateChanged(ItemEvent event) {
	          // The listener refers to txtCFIncaricante and txtSedeIncaricante, which are created
	          // further down. This works because the listener runs only on a later user click,
	          // after invioView has finished.
	          int state = event.getStateChange();
	          if (state == ItemEvent.SELECTED) {
	        	  txtCFIncaricante.setEditable(true);
	        	  txtSedeIncaricante.setEditable(true);
	          } else if (state == ItemEvent.DESELECTED) {
	        	  txtCFIncaricante.setEditable(false);
	        	  txtSedeIncaricante.setEditable(false);
	          }
	        }
	      });
		
		// Although the text reads UTENTE, this label sits beside the incaricante's codice fiscale
		// field in the layout.
		JLabel lblCfIncaricante = new JLabel("UTENTE      ");
		lblCfIncaricante.setFont(new Font("Courier", Font.BOLD, 11));
	
		txtCFIncaricante = new JTextField();
		// Starts read-only to match the preselected own-behalf choice. Only the item listener
		// above makes it editable.
		txtCFIncaricante.setEditable(false);
		txtCFIncaricante.setColumns(10);
		
		JLabel lblSede = new JLabel("SEDE  ");
		lblSede.setFont(new Font("Courier", Font.BOLD, 11));
		txtSedeIncaricante = new JTextField();
		txtSedeIncaricante.setEditable(false);
		txtSedeIncaricante.setColumns(10);		
		// Both fields are filled from the stored configuration, so "Applica modifiche" writes the
		// stored values back unless they are edited. As for the fields above, the listener is
		// attached after the initial setText.
		txtCFIncaricante.setText(invioConfig.getCodFiscIncaricante());
		txtSedeIncaricante.setText(invioConfig.getSedeIncaricante());
		// A single listener instance serves both incaricante fields, and an edit to either one
		// raises isToBeSaved.
		DocumentListener incaricanteModificato = new DocumentListener(){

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
			
		};
		txtCFIncaricante.getDocument().addDocumentListener(incaricanteModificato);
		txtSedeIncaricante.getDocument().addDocumentListener(incaricanteModificato);
		
		/*CREDENZIALI PROXY*/
		JLabel lblImpostazioniProxy = new JLabel("Indicare l'indirizzo e la porta del server proxy (dato opzionale):");
		lblImpostazioniProxy.setFont(new Font("Tahoma", Font.BOLD, 11));
		
		JLabel lblIndirizzo = new JLabel("INDIRIZZO ");
		lblIndirizzo.setFont(new Font("Courier", Font.BOLD, 11));
		JLabel lblPorta = new JLabel("PORTA ");
		lblPorta.setFont(new Font("Courier", Font.BOLD, 11));	
		
		txtProxyUrl = new JTextField();
		txtProxyUrl.setEditable(true);
		txtProxyUrl.setColumns(10);
		// The proxy fields are editable and prefilled. Both removals and insertions raise the
		// flag, so clearing the address also has to be applied before Invia will run.
		txtProxyUrl.setText(invioConfig.getProxyUrl());
		txtProxyUrl.getDocument().addDocumentListener(new DocumentListener(){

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
		
		txtProxyPort = new JTextField();
		txtProxyPort.setEditable(true);
		txtProxyPort.setColumns(10);
		// The port is kept as text, with no numeric check here. Whatever is typed is passed on to
		// aggiornaFile unchanged.
		txtProxyPort.setText(invioConfig.getProxyPort());
		txtProxyPort.getDocument().addDocumentListener(new DocumentListener(){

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
		
		// Saving gathers the current field values and hands them to the configuration. On success
		// it clears isToBeSaved, which unblocks Invia.
		JButton btnApplicaModifiche = new JButton("Applica modifiche");
		btnApplicaModifiche.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent evt) {
				// Only the folder of files to send is checked for emptiness, so every other field
				// can be saved empty.
				if(txtDaInviare.getText().equals("")){
					 textAreaMessaggi.setText("ERRORE: Campi mancanti nella configurazione");
				} else {
					// aggiornaFile receives the values by position: 0 folder to send, 1 user name,
					// 2 proxy address, 3 proxy port, 4 codice fiscale, 5 sede, 6 sent folder, 7
					// outcome folder. Any change to this order has to be mirrored in aggiornaFile.
					String[] campi = new String[8];
					campi[0] = txtDaInviare.getText();
					campi[1] = txtUserName.getText();
					campi[2] = txtProxyUrl.getText();
					campi[3] = txtProxyPort.getText();
					// The incaricante values are saved whichever radio button is selected. The
					// radio choice itself is not among the saved values.
					campi[4] = txtCFIncaricante.getText();
					campi[5] = txtSedeIncaricante.getText();
					campi[6] = txtInviati.getText();
					campi[7] = txtEsiti.getText();
					
					try {
						invioConf.aggiornaFile(campi);
						// The flag is cleared only after aggiornaFile returns normally. If it
						// throws, the flag stays raised and Invia stays blocked.
						isToBeSaved = false;
						textAreaMessaggi.setText("I FILE DI CONFIGURAZIONE SONO STATI MODIFICATI CON SUCCESSO");
					} catch(Exception e){
						// The exception message is appended straight after the fixed text, with no
						// separator between them.
						textAreaMessaggi.setText("Errore nell'aggiornamento." + e.getMessage());
					}					
					
				}
			}

            });
		
		JButton btnInvia = new JButton("Invia");
		btnInvia.addActionListener(new ActionListener(){

			@Override
			public void actionPerformed(ActionEvent e) {
				// While the flag is raised, some saved field differs from what was last applied,
				// so the send is refused and the else branch asks the user to apply first.
				if(!isToBeSaved){
					WebUser webUser = new WebUser();
					try {
						webUser.setName(invioConf.getUserName());
						// The password and PIN are read from the fields at the moment of the
						// click, so they must be typed again after each new start of the program.
						webUser.setPassword(txtPasswordInvio.getText());
						webUser.setPinCode(pswPinCode.getText());
						// WebUser decides hasValue and isPF. A false hasValue, or an isPF user
						// with the own-behalf choice, each end in an IllegalArgumentException
						// whose message the catch block shows.
						if(!webUser.hasValue()){
							throw new IllegalArgumentException("Inserire le credenziali di accesso ai servizi telematici.");							
						} else if(webUser.isPF()){
							// For an isPF user the send must be on behalf of someone else. With
							// rbProprioConto still selected, the user is asked for the
							// incaricante's codice fiscale and sede instead.
							if(rbProprioConto.isSelected()){
								throw new IllegalArgumentException("Indicare il codice fiscale ed il progressivo sede del soggetto dal quale si e' stati incaricati per la trasmissione.");													
							}
						}
						// The wait cursor is set on the panel before the run and reset afterwards.
						// avvia runs synchronously inside this click handler, so the reset happens
						// only once it returns.
						jpInvio.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
						RunInvio runInvio = new RunInvio();
						// RunInvio receives the message area so it can write its own progress and
						// outcome there.
						runInvio.avvia(webUser, textAreaMessaggi);
				
						jpInvio.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
						
					} catch(IllegalArgumentException iae){
						// A validation message replaces the area's whole content, with a leading
						// newline.
						textAreaMessaggi.setText("\n" + iae.getMessage());
					}
				} else {
					// Nothing is sent and every field keeps its value. A successful Applica
					// modifiche is the only shown way to clear the flag.
					textAreaMessaggi.setText("ATTENZIONE: Applicare le modifiche al file di configurazione prima di effettuare l'esecuzione della procedura");
				}
			}
			
		});
		
		// Heading for the area where saving, validation and RunInvio write their messages.
		JLabel lblMessaggi = new JLabel("Esito elaborazione");
		lblMessaggi.setFont(new Font("Tahoma", Font.BOLD, 11));		

		// The scroll pane starts empty and gets the text area only after both layout groups are
		// defined.
		JScrollPane spMessaggi = new JScrollPane();	
		
		// GroupLayout needs every component placed in both the horizontal and the vertical group.
		// Fixed widths set the preferred sizes (577 for headings, 547 for path fields, about 276
		// for credentials, 630 for messages), and trailing container gaps that reach
		// Short.MAX_VALUE absorb extra window width.
		GroupLayout gl_Invio = new GroupLayout(jpInvio);
		gl_Invio.setHorizontalGroup(
			gl_Invio.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_Invio.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_Invio.createSequentialGroup()
							.addComponent(lblPathDaInvioDesc, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
							.addPreferredGap(ComponentPlacement.RELATED, 429, Short.MAX_VALUE))
						.addComponent(lblPathInvioDesc, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblEsiti, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblUserNameDesc, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPasswordDesc, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblPinDesc, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
						.addGroup(gl_Invio.createSequentialGroup()
							.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_Invio.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(txtDaInviare, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
									.addGap(18)
									.addComponent(btnSfogliaDaInviare))))
						.addGroup(gl_Invio.createSequentialGroup()
							.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_Invio.createSequentialGroup()
									.addPreferredGap(ComponentPlacement.RELATED)
									.addComponent(txtInviati, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
									.addGap(18)
									.addComponent(btnSfogliaInviati))))
						.addGroup(gl_Invio.createSequentialGroup()
							.addPreferredGap(ComponentPlacement.RELATED)
							.addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, 547, GroupLayout.PREFERRED_SIZE)
							.addGap(18)
							.addComponent(btnSfogliaEsiti))
						.addGroup(gl_Invio.createSequentialGroup()
							.addComponent(lblUsername)
							.addGap(18)
							.addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, 275, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_Invio.createSequentialGroup()
							.addComponent(lblPassword)
							.addGap(18)
							.addComponent(txtPasswordInvio, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_Invio.createSequentialGroup()
							.addComponent(lblPin)
							.addGap(18)
							.addComponent(pswPinCode, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE))
						.addGroup(gl_Invio.createSequentialGroup()
							.addGap(10)
							.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
								.addComponent(lblMessaggi, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
								.addComponent(spMessaggi, GroupLayout.PREFERRED_SIZE, 630, GroupLayout.PREFERRED_SIZE))))
					.addContainerGap(671, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblPerConto, GroupLayout.DEFAULT_SIZE, 795, Short.MAX_VALUE)
					.addGap(593))
				.addGroup(gl_Invio.createSequentialGroup()
					.addGap(29)
					.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
						.addComponent(rbContoTerzi)
						.addComponent(rbProprioConto))
					.addContainerGap(966, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblImpostazioniProxy, GroupLayout.PREFERRED_SIZE, 577, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(811, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblCfIncaricante)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtCFIncaricante, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
					.addGap(26)
					.addComponent(lblSede)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtSedeIncaricante, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(931, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblIndirizzo)
					.addGap(27)
					.addComponent(txtProxyUrl, GroupLayout.PREFERRED_SIZE, 279, GroupLayout.PREFERRED_SIZE)
					.addGap(20)
					.addComponent(lblPorta)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(txtProxyPort, GroupLayout.PREFERRED_SIZE, 64, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(920, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addGap(279)
					.addComponent(btnApplicaModifiche)
					.addContainerGap(1004, Short.MAX_VALUE))
				.addGroup(gl_Invio.createSequentialGroup()
					.addGap(306)
					.addComponent(btnInvia)
					.addContainerGap(1031, Short.MAX_VALUE))
		);
		// Vertically the components stack in form order. VERTICAL_GAP, 12, separates the three
		// folder blocks, and each path field sits in a baseline group offset by 1 beside its
		// Sfoglia button.
		gl_Invio.setVerticalGroup(
				gl_Invio.createParallelGroup(Alignment.LEADING)
					.addGroup(gl_Invio.createSequentialGroup()
						.addGap(25)
						.addPreferredGap(ComponentPlacement.UNRELATED)
						.addComponent(lblPathDaInvioDesc)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
							.addGroup(gl_Invio.createSequentialGroup()
								.addGap(1)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
						.addComponent(txtDaInviare, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addComponent(btnSfogliaDaInviare))
					.addGap(VERTICAL_GAP)
					.addComponent(lblPathInvioDesc)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_Invio.createSequentialGroup()
							.addGap(1)
						.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
							.addComponent(txtInviati, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addComponent(btnSfogliaInviati))
					.addGap(VERTICAL_GAP)
					.addComponent(lblEsiti)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_Invio.createParallelGroup(Alignment.LEADING)
						.addGroup(gl_Invio.createSequentialGroup()
							.addGap(1)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
						.addComponent(txtEsiti, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
						.addComponent(btnSfogliaEsiti))
					.addGap(VERTICAL_GAP)
					.addComponent(lblUserNameDesc)
					.addGap(5)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblUsername)
						.addComponent(txtUserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))					
					.addGap(7)	
					.addComponent(lblPasswordDesc)
					.addGap(7)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPassword)
						.addComponent(txtPasswordInvio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(8)	
					.addComponent(lblPinDesc)
					.addGap(7)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
						.addComponent(lblPin)
						.addComponent(pswPinCode, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))	
					.addGap(8)	
					.addComponent(lblPerConto)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(rbProprioConto)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(rbContoTerzi)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
							.addComponent(txtCFIncaricante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblCfIncaricante)
							.addComponent(lblSede)
							.addComponent(txtSedeIncaricante, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
					.addGap(11)
					.addComponent(lblImpostazioniProxy)
					.addPreferredGap(ComponentPlacement.UNRELATED)					
					.addGroup(gl_Invio.createParallelGroup(Alignment.BASELINE)
							.addComponent(lblIndirizzo)
							.addComponent(txtProxyUrl, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(txtProxyPort, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(lblPorta))
					.addGap(28)
					.addComponent(btnApplicaModifiche)
					.addGap(18)
					.addComponent(btnInvia)
					.addGap(18)
					.addComponent(lblMessaggi)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(spMessaggi, GroupLayout.PREFERRED_SIZE, 122, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addContainerGap(60, Short.MAX_VALUE))
				);

		// The message area is created last but still before any listener can use it, since
		// listeners run only on later user actions. It is read-only, so only the program writes
		// there.
		textAreaMessaggi = new JTextArea();
		textAreaMessaggi.setEditable(false);
		textAreaMessaggi.setFont(new Font("Courier New", Font.PLAIN, 11));
		// Placing the area in the scroll pane's viewport lets long run output scroll inside the
		// box, which is 122 pixels high.
		spMessaggi.setViewportView(textAreaMessaggi);
		
		// The layout is installed only after both its horizontal and vertical groups are complete.
		jpInvio.setLayout(gl_Invio);
	}
}
