package it.talvalix.telematici.multifile.compressione;

import it.talvalix.telematici.multifile.utility.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Compressione ZIP di un file: l'archivio contiene il solo file di ingresso.
 */
public class GestoreCompressione {

	public static final int ERRORE_COMPRESSIONE = 301;

	private LogUtil logger;

	public GestoreCompressione(LogUtil logger) {
		this.logger = logger;
	}

	/**
	 * @param fileIn file da comprimere
	 * @param fileOut archivio ZIP da scrivere
	 * @throws GestoreCompressioneException
	 */
	public void comprimi(String fileIn, String fileOut) throws GestoreCompressioneException {
		File in = new File(fileIn);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(fileOut))) {
			zip.putNextEntry(new ZipEntry(in.getName()));
			Files.copy(in.toPath(), zip);
			zip.closeEntry();
		} catch (IOException e) {
			throw new GestoreCompressioneException(ERRORE_COMPRESSIONE, "Errore nella compressione del file " + fileIn + ": " + e.getMessage());
		}
		this.logger.log("     file compresso");
	}
}
