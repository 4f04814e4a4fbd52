/*
 * Takes the result of the device report started in ConnectionBase.uploadReports and logs it.
 */
package com.lanlevio.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.yzxtcp.tools.CustomLog;

import com.lanlevio.listenerInterface.ReportListener;

final class DeviceReportCallback implements ReportListener {
	final ConnectionBase owner;

	DeviceReportCallback(ConnectionBase owner) {
		this.owner = owner;
	}

	@Override
	public final void onReportResult(int result, String reason) {
		String msg = "";
		// Only result 0 counts as success; writing false stops later uploadReports calls from
		// reporting, and any other result leaves the flag so the next call tries again.
		if (result == 0) {
			SharedPreferences setttings = VoipCore.getContext()
					.getSharedPreferences("yunzhixun_preference", Context.MODE_PRIVATE);
			setttings.edit().putBoolean("IS_REPORT_INFO", false).commit();
			msg = "REPORT DEVICES SUCCESS ... ";
		} else {
			CustomLog.v("REPORT DEVICES FAILUER ... ");
			// Example: result 5 with reason "busy" logs "5:busy".
			msg = result + ":" + reason;
		}
		CustomLog.v(msg);
	}
}
