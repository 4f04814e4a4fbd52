/*
 * Uploads one saved crash file on a background thread; ConnectionBase starts it only when UserData
 * returns a non-empty crash path.
 */
package com.lanlevio.core;

import android.text.TextUtils;

import com.lanlevio.tools.FileTools;
import com.yzxtcp.data.UserData;

import org.json.JSONException;
import org.json.JSONObject;

final class CrashUploader implements Runnable {
	final ConnectionBase owner;
	private final String crashFile;

	CrashUploader(ConnectionBase owner, String crashFile) {
		this.owner = owner;
		this.crashFile = crashFile;
	}

	@Override
	public final void run() {
		// The saved crash entry is replaced with an empty string before the upload, so it is reset
		// whether or not the upload succeeds.
		UserData.saveCrash("");
		String result = FileTools.uploadCrashFile(VoipCore.getContext(),
				this.crashFile, "http://crashlog.example/log-storage/upload/crash");
		// A null or empty response is not parsed, and a malformed body only prints a stack trace.
		if (!TextUtils.isEmpty(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("respCode")) {
					json.getInt("respCode");
				}
				if (json.has("respMsg")) {
					json.getString("respMsg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
