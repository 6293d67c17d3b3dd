package it.talvalix.telematici.multifile.autentica;

import it.talvalix.telematici.multifile.Application;
import it.talvalix.telematici.multifile.utility.ConfigProcedura;

import java.io.IOException;

/**
 * Legge e riscrive autenticaMF.cfg (ARG1 da autenticare, ARG2 autenticati, ARG3 certificati,
 * ARG4 esiti) e la riga della JRE dello script autenticaMF.
 * I file autenticati vanno per default nella cartella dei file da inviare.
 */
public class AutenticaConfig extends ConfigProcedura {

	public static final String NOME_FILE_CFG = "autenticaMF.cfg";
	public static final String NOME_FILE_RUN = "autenticaMF";

	public AutenticaConfig() throws IOException {
		super(NOME_FILE_CFG, NOME_FILE_RUN,
				new String[] { Application.getInstance().getDocToBeAuthenticatedPath(), Application.getInstance().getDocToBeSendPath(),
						Application.getInstance().getCfgProgPath(), Application.getInstance().getDocResultPath() },
				new String[] { "cartella file da autenticare", "cartella file autenticati", "cartella certificati", "cartella esiti" });
	}

	public String getDaAutenticareDirPath() {
		return getCartella(0);
	}

	public String getAutenticatiDirPath() {
		return getCartella(1);
	}

	public String getCertifDirPath() {
		return getCartella(2);
	}

	public String getEsitiDirPath() {
		return getCartella(3);
	}
}
