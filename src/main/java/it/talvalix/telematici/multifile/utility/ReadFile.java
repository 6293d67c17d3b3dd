package it.talvalix.telematici.multifile.utility;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

/**
 * Utilita' di lettura delle cartelle dei certificati.
 */
public class ReadFile {

	/**
	 * Ritorna il percorso del primo certificato (in ordine di nome) presente nella cartella,
	 * sottocartelle escluse.
	 * @param dir cartella, con il separatore finale
	 * @throws FileNotFoundException se la cartella non contiene certificati
	 */
	public static String getNomeCertFromDirectory(String dir) throws FileNotFoundException {
		File[] files = new File(dir).listFiles(File::isFile);
		if (files == null || files.length == 0) {
			throw new FileNotFoundException("Nessun certificato nella cartella " + dir);
		}
		Arrays.sort(files);
		return files[0].getPath();
	}
}
