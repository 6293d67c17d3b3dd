/*
 * Ties the receipt-opening procedure to ConfigProcedura by passing the config and script file
 * names, four default folders and their labels. Each getter returns one folder by its index.
 */
package it.talvalix.telematici.multifile.apriricevute;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.utility.ConfigProcedura;

import java.io.IOException;

/**
 * Legge e riscrive apriRicevuteMF.cfg (ARG1 da elaborare, ARG2 elaborate, ARG3 certificati,
 * ARG4 esiti) e la riga della JRE dello script apriRicevuteMF.
 */
public class ApriRicevuteConfig extends ConfigProcedura {

	public static final String NOME_FILE_CFG = "apriRicevuteMF.cfg";
	public static final String NOME_FILE_RUN = "apriRicevuteMF";

	public ApriRicevuteConfig() throws IOException {
		// The default folders and the labels are parallel arrays in the same order: 0 receipts to
		// process, 1 processed, 2 certificates, 3 results. The getters below read those same
		// indexes.
		super(NOME_FILE_CFG, NOME_FILE_RUN,
				new String[] { Application.getInstance().getDocReceiptToBeProcessPath(), Application.getInstance().getDocReceiptProcessedPath(),
						Application.getInstance().getCfgProgPath(), Application.getInstance().getDocResultPath() },
				new String[] { "cartella ricevute da elaborare", "cartella ricevute elaborate", "cartella certificati", "cartella esiti" });
	}

	public String getDaElaborareDirPath() {
		return getCartella(0);
	}

	public String getElaborateDirPath() {
		return getCartella(1);
	}

	public String getCertifDirPath() {
		return getCartella(2);
	}

	public String getEsitiDirPath() {
		return getCartella(3);
	}
}
