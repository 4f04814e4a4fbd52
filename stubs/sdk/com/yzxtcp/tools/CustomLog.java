/* Stand-in for the UCS SDK's log (vendor SDK, see com.yzxtcp.UCSManager): writes to the Android log, tag "CustomLog". */
package com.yzxtcp.tools;

import android.util.Log;

public class CustomLog {
	public static void v(String msg) {
		Log.v("CustomLog", msg);
	}
}
