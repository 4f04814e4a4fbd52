/*
 * Stand-in for the UCS SDK's small store (vendor SDK, see com.yzxtcp.UCSManager): here only the
 * name of a saved crash log, which the SDK uploads on its next start.
 */
package com.yzxtcp.data;

public class UserData {
	private static volatile String crashFile = "";

	public static String getCrashFile() {
		return crashFile;
	}

	public static void saveCrash(String file) {
		crashFile = file;
	}
}
