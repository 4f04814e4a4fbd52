/* Stand-in for the UCS VoIP SDK's device description (vendor SDK, see com.lanlevio.tools.ReportHelper). */
package com.lanlevio.device;

import android.content.Context;
import android.os.Build;

public class DeviceInfo {
	public String model;
	public String brand;
	public String osVersion;
	public String packageName;

	public static DeviceInfo collect(Context ctx) {
		DeviceInfo d = new DeviceInfo();
		d.model = Build.MODEL;
		d.brand = Build.BRAND;
		d.osVersion = Build.VERSION.RELEASE;
		d.packageName = ctx.getPackageName();
		return d;
	}
}
