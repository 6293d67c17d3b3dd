package it.talvalix.telematici.multifile.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.lang.StringUtils;

/**
 * Scrive l'header esterno dei file autenticati (e delle ricevute): un blocco ASCII
 * di lunghezza fissa che precede il contenuto cifrato.
 * <pre>
 * posizione  lunghezza  contenuto
 *   0          8        marcatore fisso "#MFHDR1#"
 *   8          5        codice fornitura
 *  13        100        nome del file, completato a destra con spazi
 * 113          ...      contenuto cifrato
 * </pre>
 */
public class ScriviHeader {

	public static final String MARCATORE = "#MFHDR1#";
	public static final int LUNGHEZZA_CODICE_FORNITURA = 5;
	public static final int LUNGHEZZA_NOME_FILE = 100;
	public static final int LUNGHEZZA_HEADER = MARCATORE.length() + LUNGHEZZA_CODICE_FORNITURA + LUNGHEZZA_NOME_FILE;

	/**
	 * Scrive nel file di uscita l'header, con il nome del file di uscita, seguito dal
	 * contenuto del file cifrato.
	 * @param fileEncrypted file cifrato
	 * @param codiceFornitura
	 * @param fileOut file di uscita
	 * @throws IOException
	 */
	public void scriviHeaderNew(String fileEncrypted, String codiceFornitura, String fileOut) throws IOException {
		String header = MARCATORE
				+ StringUtils.rightPad(StringUtils.left(codiceFornitura, LUNGHEZZA_CODICE_FORNITURA), LUNGHEZZA_CODICE_FORNITURA)
				+ StringUtils.rightPad(StringUtils.left(new File(fileOut).getName(), LUNGHEZZA_NOME_FILE), LUNGHEZZA_NOME_FILE);
		OutputStream out = new FileOutputStream(fileOut);
		try {
			out.write(header.getBytes(StandardCharsets.ISO_8859_1));
			Files.copy(new File(fileEncrypted).toPath(), out);
		} finally {
			out.close();
		}
	}
}
