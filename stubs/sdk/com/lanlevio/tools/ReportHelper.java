/*
 * Stand-in for the UCS VoIP SDK's device report (vendor SDK, no registry serves it). On a worker
 * thread it posts the device description as a form (MODEL, BRAND, OSVERSION, PACKAGE) to the SDK's
 * report server, http://report.example/report/device (runs reach the backend stand-in through the
 * JVM's proxy), and tells the listener the reply's respCode and respMsg, or -1 when it failed.
 */
package com.lanlevio.tools;

import android.content.Context;

import com.lanlevio.device.DeviceInfo;
import com.lanlevio.listenerInterface.ReportListener;

import org.json.JSONObject;

import java.net.URLEncoder;

public class ReportHelper {
	static final String URL = "http://report.example/report/device";

	public static void reportDevice(Context ctx, final DeviceInfo info, final ReportListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String form = "MODEL=" + enc(info.model) + "&BRAND=" + enc(info.brand) + "&OSVERSION="
							+ enc(info.osVersion) + "&PACKAGE=" + enc(info.packageName);
					JSONObject reply = new JSONObject(FileTools.post(URL, "application/x-www-form-urlencoded",
							form.getBytes("UTF-8")));
					listener.onReportResult(reply.getInt("respCode"), reply.optString("respMsg"));
				} catch (Exception e) {
					listener.onReportResult(-1, String.valueOf(e));
				}
			}
		}).start();
	}

	private static String enc(String s) throws Exception {
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
