package it.talvalix.telematici.multifile.decompressione;

import it.talvalix.telematici.multifile.utility.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipInputStream;

/**
 * Decompressione di un archivio ZIP che contiene un solo file.
 */
public class GestoreDecompressione {

	public static final int ERRORE_DECOMPRESSIONE = 501;

	private LogUtil logger;

	public GestoreDecompressione(LogUtil logger) {
		this.logger = logger;
	}

	/**
	 * Scrive in fileOut il primo file dell'archivio.
	 * @param fileIn archivio ZIP
	 * @param fileOut file da scrivere
	 * @param exeDir cartella dei programmi esterni (la decompressione e' interna, non e' usata)
	 * @throws GestoreDecompressioneException
	 */
	public void decomprimi(String fileIn, String fileOut, String exeDir) throws GestoreDecompressioneException {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(fileIn))) {
			if (zip.getNextEntry() == null) {
				throw new IOException("archivio vuoto o non valido");
			}
			Files.copy(zip, new File(fileOut).toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new GestoreDecompressioneException(ERRORE_DECOMPRESSIONE, "Errore nella decompressione del file " + fileIn + ": " + e.getMessage());
		}
		this.logger.log("     file decompresso");
	}
}
