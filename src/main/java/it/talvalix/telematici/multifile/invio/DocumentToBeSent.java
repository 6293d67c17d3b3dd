package it.talvalix.telematici.multifile.invio;

import it.talvalix.telematici.multifile.utility.ScriviHeader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * File da inviare.
 */
public class DocumentToBeSent {

	/**
	 * Un file e' autenticato, e quindi inviabile, quando inizia con l'header esterno
	 * scritto da ScriviHeader ed ha un contenuto dopo di esso.
	 * @param pathFileName
	 */
	public static boolean isValid(String pathFileName) {
		File file = new File(pathFileName);
		if (file.length() <= ScriviHeader.LUNGHEZZA_HEADER) {
			return false;
		}
		try (InputStream in = new FileInputStream(file)) {
			return new String(in.readNBytes(ScriviHeader.MARCATORE.length()), StandardCharsets.ISO_8859_1).equals(ScriviHeader.MARCATORE);
		} catch (IOException e) {
			return false;
		}
	}
}
