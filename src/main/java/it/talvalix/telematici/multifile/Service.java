/*
 * Holds fixed application identity values (description, id, version, release date) and formats the
 * version and date for display.
 */
package it.talvalix.telematici.multifile;

import it.talvalix.telematici.multifile.utility.DateUtil;

import java.text.ParseException;

public class Service {

	private String descrizione = "Entratel Multifile";
	private String id_applicazione = "EM";
	private String versione = "010004";
	private String data = "13062016";

	/**
	 * @return the descrizione
	 */
	public String getDescrizione() {
		return descrizione;
	}

	/**
	 * @return the id_applicazione
	 */
	public String getId_applicazione() {
		return id_applicazione;
	}

	/**
	 * @return the versione
	 */
	public String getVersione() {
		return versione;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	public String getVersioneForDisplay() {
		// The six-digit version is split into three two-digit parts; Integer.valueOf drops leading
		// zeros, so "010004" becomes "1.0.4".
		String s = Integer.valueOf(this.versione.substring(0, 2)) + "."
				+ Integer.valueOf(this.versione.substring(2, 4)) + "."
				+ Integer.valueOf(this.versione.substring(4));
		return s;
	}

	public String getDataForDiplay() throws ParseException {
		// Formatting is left to DateUtil; a ParseException from it reaches the caller.
		return DateUtil.getDateForDisplay(this.data);
	}

}
