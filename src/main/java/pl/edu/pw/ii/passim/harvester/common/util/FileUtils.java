package pl.edu.pw.ii.passim.harvester.common.util;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Operacje na plikach
 */
public final class FileUtils {

	private FileUtils() {
	}

	/**
	 * Zostawia pod podana sciezka pusty plik.
	 */
	public static void clearFile(final String path) throws IOException {
		new FileOutputStream(path, false).close();
	}
}
