/*
 * Builds the "Info" tab of the given tabbed pane, showing the application description with its
 * version and date, the operating system name and version, the Java runtime version, and the
 * install path in a read-only field. infoView creates the labels, then places them with a
 * GroupLayout as four left-aligned rows stacked vertically.
 */
package it.talvalix.telematici.multifile.info;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.Service;
import it.talvalix.telematici.multifile.utility.PathString;

import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;

public class InfoView extends JFrame {

	private static final long serialVersionUID = 2595260514037543599L;

	/**
	 * Adds the empty panel as a tab first and fills it afterwards, so the tab's content is
	 * complete only when this method returns.
	 */
	public void infoView(JTabbedPane tabbedPane) throws Exception {
		
		JPanel infoTab = new JPanel();
		
		tabbedPane.addTab("Info", null, infoTab, null);
		
		Application app = Application.getInstance();
		JLabel lblPathInstall = new JLabel("Percorso di installazione: ");
		lblPathInstall.setFont(new Font("Tahoma", Font.BOLD, 11));

		JTextField txtPathInstall = new JTextField();
		txtPathInstall.setEditable(false);
		txtPathInstall.setColumns(10);

		String pathinstall = app.getPath();
		// The install path is shown without its trailing separator.
		txtPathInstall.setText(PathString.removeFileSeparetorAtEnd(pathinstall));

		Service service = new Service();
		String applicazioneDesc = service.getDescrizione() + " ( versione " + service.getVersioneForDisplay() + " del " + service.getDataForDiplay() + " )";
		JLabel lblApplicazioneDesc = new JLabel(applicazioneDesc);
		lblApplicazioneDesc.setFont(new Font("Tahoma", Font.BOLD, 11));

		// Name and version are joined with two spaces.
		String so = "Sistema operativo ( " + System.getProperty("os.name") + "  " + System.getProperty("os.version") + " )";
		JLabel lblSO = new JLabel(so);
		lblSO.setFont(new Font("Tahoma", Font.BOLD, 11));

		String jre = "Run Time Java  ( vers. " + System.getProperty("java.version") + " )";
		JLabel lblJre = new JLabel(jre);
		lblJre.setFont(new Font("Tahoma", Font.BOLD, 11));


		// GroupLayout adds each component to its host panel when the component is put in a group,
		// so no explicit add calls are needed. Every component must appear in both the horizontal
		// and the vertical group.
		GroupLayout layout = new GroupLayout(infoTab);

		// Applies a 10-pixel left margin and a shared leading edge. Passing PREFERRED_SIZE, 500,
		// PREFERRED_SIZE fixes the path field at exactly 500 pixels wide.
		layout.setHorizontalGroup(
			layout.createSequentialGroup()
				.addGap(10)
				.addGroup(layout.createParallelGroup(Alignment.LEADING)
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblApplicazioneDesc)
						.addPreferredGap(ComponentPlacement.RELATED))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblSO)
						.addPreferredGap(ComponentPlacement.RELATED))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblJre)
						.addPreferredGap(ComponentPlacement.RELATED))
					.addGroup(layout.createSequentialGroup()
						.addComponent(lblPathInstall)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(txtPathInstall, GroupLayout.PREFERRED_SIZE, 500, GroupLayout.PREFERRED_SIZE)))
		);


		// Puts 25 pixels above each row. Baseline alignment in the last row lines the label text
		// up with the text inside the field.
		layout.setVerticalGroup(
			layout.createSequentialGroup()
				.addGap(25)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lblApplicazioneDesc))
				.addGap(25)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lblSO))
				.addGap(25)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lblJre))
				.addGap(25)
				.addGroup(layout.createParallelGroup(Alignment.BASELINE)
					.addComponent(lblPathInstall)
					.addComponent(txtPathInstall, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
		);

		// The layout was built with infoTab as its host, so it can only be installed on this same
		// panel.
		infoTab.setLayout(layout);
	}

}
