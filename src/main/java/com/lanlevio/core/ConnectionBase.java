/*
 * Runs the background reports sent at startup and passes connection failures on to the registered
 * listeners. uploadReports starts a StartupTask thread. It sends a device report until
 * DeviceReportCallback stores false under IS_REPORT_INFO, and it uploads a saved crash file on its
 * own thread. notifyConnectionFailed turns internal failure codes into public codes for each
 * listener.
 */
package com.lanlevio.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanlevio.api.UCSService;
import com.lanlevio.device.DeviceInfo;
import com.lanlevio.listenerInterface.ConnectionListener;
import com.yzxtcp.data.UcsReason;
import com.yzxtcp.data.UserData;
import com.yzxtcp.tools.CustomLog;

import java.util.ArrayList;
import java.util.Iterator;

abstract public class ConnectionBase {

	public final void uploadReports() {
		new Thread(new StartupTask(this)).start();
		SharedPreferences settings = VoipCore
				.getContext().getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE);
		// The flag defaults to true, so every call sends a device report until a successful report
		// writes false.
		if (settings.getBoolean("IS_REPORT_INFO", true)) {
			com.lanlevio.tools.ReportHelper.reportDevice(VoipCore.getContext(), DeviceInfo.collect(VoipCore.getContext()),
					new DeviceReportCallback(this));
		}
		String crashFile = UserData.getCrashFile();
		// A null or empty path means no crash was saved, so no uploader thread starts.
		if (!TextUtils.isEmpty(crashFile)) {
			new Thread(new CrashUploader(this, crashFile)).start();
		}
	}

	/**
	 * Synchronized on this instance, so two failure notifications from the same object run one
	 * after the other.
	 */
	protected final synchronized void notifyConnectionFailed(UcsReason error) {
		// The cast requires the returned list to be an ArrayList; any other type throws
		// ClassCastException.
		ArrayList<ConnectionListener> listeners = (ArrayList<ConnectionListener>) UCSService
				.getConnectionListener();
		Iterator<ConnectionListener> it = listeners.iterator();
		while (it.hasNext()) {
			ConnectionListener listener = it.next();
			UcsReason failure;
			// Internal reasons are mapped to public codes; all other reasons are not reported
			switch (error.getReason()) {
			case 300600:
			case 300105:
				// Example: reason 300105 with message "timeout" reaches the listener as code
				// 300009 with message "timeout[300105]".
				failure = new UcsReason(300009).setMsg(error.getMsg()
						+ "["
						+ error.getReason() + "]");
				break;
			case 300100:
			case 300101:
				failure = new UcsReason(300001).setMsg(error.getMsg()
						+ "["
						+ error.getReason() + "]");
				break;
			case 300103:
				failure = new UcsReason(300017).setMsg(error.getMsg()
						+ "["
						+ error.getReason() + "]");
				break;
			case 300104:
				failure = new UcsReason(300014).setMsg(error.getMsg()
						+ "["
						+ error.getReason() + "]");
				break;
			case 300106:
				// 300106 writes a log line but, like the default case, gives this listener no
				// callback.
				CustomLog.v("重新连接服务器");
				continue;
			default:
				continue;
			}
			listener.onConnectionFailed(failure);
		}
	}
}
