/*
 * Copies one file over another with java.nio, replacing any existing target; errors are printed,
 * never passed to the caller.
 */
package Util;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CL_File {

	/**
	 * Copies _src over _dst.
	 */
	public static void copy(File _src, File _dst) {
		try {
			Files.copy(_src.toPath(), _dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
