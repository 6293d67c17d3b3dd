package it.talvalix.telematici.multifile.utility;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * File degli esiti di una elaborazione: una riga per ogni file elaborato,
 * nella cartella degli esiti, con nome esiti_[istante del log].txt.
 */
public class Trace {

	private String pathFileEsiti;

	public Trace(String esitiDir, String timeStamp) {
		this.pathFileEsiti = esitiDir + "esiti_" + timeStamp + ".txt";
	}

	/**
	 * Aggiunge una riga al file degli esiti.
	 * @param riga
	 * @throws IOException
	 */
	public void scrivi(String riga) throws IOException {
		PrintWriter out = new PrintWriter(new FileWriter(this.pathFileEsiti, true));
		out.println(riga);
		out.close();
	}
}
