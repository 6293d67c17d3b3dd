package it.talvalix.telematici.multifile.utility;

import java.io.File;

/**
 * Utilita' sui percorsi delle cartelle.
 */
public class PathString {

	/**
	 * Toglie il separatore finale dal percorso: "C:\dati\" diventa "C:\dati".
	 * Un percorso null (riga assente nel file di configurazione) diventa "".
	 * @param path
	 */
	public static String removeFileSeparetorAtEnd(String path) {
		if (path == null) {
			return "";
		}
		if (path.endsWith(File.separator)) {
			return path.substring(0, path.length() - File.separator.length());
		}
		return path;
	}
}
