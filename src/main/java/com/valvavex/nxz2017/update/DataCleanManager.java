package com.valvavex.nxz2017.update;

import java.io.File;
import java.math.BigDecimal;

/** Cache sizes and their clearing. */
public class DataCleanManager {

	public static long getFolderSize(File file) {
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		long size = 0;
		File[] files = file.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			size += getFolderSize(files[i]);
		}
		return size;
	}

	/** Deletes what is in the folder, keeping the folder. */
	public static void deleteContents(File dir) {
		File[] files = dir == null ? null : dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			deleteContents(files[i]);
			files[i].delete();
		}
	}

	/** The size as shown: bytes, KB, MB, GB or TB with two decimals. */
	public static String getFormatSize(double size) {
		String[] units = {"KB", "MB", "GB", "TB"};
		double kb = size / 1024;
		if (kb < 1) {
			return size + "Byte";
		}
		int unit = 0;
		while (kb >= 1024 && unit < units.length - 1) {
			kb /= 1024;
			unit++;
		}
		return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
	}
}
