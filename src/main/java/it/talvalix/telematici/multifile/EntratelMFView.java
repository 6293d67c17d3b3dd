/*
 * Builds and shows the main desktop window, a tabbed frame for authenticating files, opening
 * receipts, sending and information. main queues construction on the Swing event thread. The
 * constructor loads the three configuration objects, reads the title from Service, and then lets
 * each view add its own tab to one shared JTabbedPane, so tabs appear in call order. Any failure
 * during construction is logged and ends the process.
 */
package it.talvalix.telematici.multifile;

import it.talvalix.telematici.multifile.apriricevute.ApriRicevuteConfig;
import it.talvalix.telematici.multifile.apriricevute.ApriRicevuteView;
import it.talvalix.telematici.multifile.autentica.AutenticaConfig;
import it.talvalix.telematici.multifile.autentica.AutenticaView;
import it.talvalix.telematici.multifile.info.InfoView;
import it.talvalix.telematici.multifile.invio.InvioConfig;
import it.talvalix.telematici.multifile.invio.InvioView;
import it.talvalix.telematici.multifile.utility.LogUtil;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.io.IOException;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
* classe di istanziazione della form della procedura:
* una form composta di 4 tabs (autentica, apri, invio, info)
* 
*/

public class EntratelMFView extends JFrame{
	
	private static final long serialVersionUID = 8663650715926191136L;
	/**
	 * The frame that main shows and that every view receives; the JFrame this class itself extends
	 * is not the one made visible.
	 */
	private JFrame frmMF;
	private AutenticaConfig autenticaConfig;
	private ApriRicevuteConfig apriRicevuteConfig;
	private InvioConfig invioConfig;
	private Service service;
	
	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {	
		// Components are created on the event dispatch thread. An exception reaching this handler
		// is only printed, although the constructor already catches its own.
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				try {
					EntratelMFView window = new EntratelMFView();
					window.frmMF.setVisible(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Create the application.
	 */
	public EntratelMFView() {
    	// The configurations are loaded before any component is built, so a missing or unreadable
    	// configuration ends startup before a window exists.
    	try{
        autenticaConfig=new AutenticaConfig();
        apriRicevuteConfig=new ApriRicevuteConfig();
        invioConfig=new InvioConfig();
	 	service=new Service();
		frmMF = new JFrame();
        frmMF.setIconImage(Toolkit.getDefaultToolkit().getImage(EntratelMFView.class.getResource("/it/logost16.gif")));
        frmMF.setTitle(service.getDescrizione()+" (versione "+service.getVersioneForDisplay()+" del "+service.getDataForDiplay()+")");
		frmMF.setBounds(300, 100, 700, 830);
		frmMF.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		frmMF.getContentPane().setLayout(new BoxLayout(frmMF.getContentPane(), BoxLayout.X_AXIS) );
		JTabbedPane tabbedPane = new JTabbedPane(JTabbedPane.TOP);
		frmMF.getContentPane().add(tabbedPane);
			AutenticaView autenticaView = new AutenticaView();
		autenticaView.autenticaView(tabbedPane, frmMF, autenticaConfig);
			ApriRicevuteView apriRicevuteView = new ApriRicevuteView();
		apriRicevuteView.apriRicevuteView(tabbedPane, frmMF,apriRicevuteConfig);
			InvioView invioView = new InvioView();
		invioView.invioView(tabbedPane, frmMF, invioConfig);
			InfoView infoView = new InfoView();
		infoView.infoView(tabbedPane);
    	}catch(Exception e){
    		// Logging goes to the file log. If LogUtil cannot be opened, the IOException is
    		// dropped, and in either case the process exits with status 1.
    		try{
    			LogUtil logger= new LogUtil();
    			logger.log(e.toString());
    			e.printStackTrace(logger.getFileLog());
    		}catch(IOException ex){}
    		System.exit(1);
    	}
	}
}
