/*
 * Reacts to a broadcast by telling the user the account is logged in on another device. It then
 * runs Util.exit on a background thread, closes every tracked activity and opens Login_Activity.
 */
package com.valvavex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.valvavex.nxz2017.Login_Activity;
import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.util.Util;

public class LoginBackReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(final Context context, Intent intent) {
		
		Toast.makeText(context, "该账号已在其他设备登录，请重新登录！", Toast.LENGTH_SHORT).show();
		// Util.exit runs on its own thread, so this method does not wait for it. The exit may
		// still be in progress when the login screen starts.
		new Thread(){
			public void run() {
				Util.exit(context);
			}
		}.start();

		//关闭所有页面
		MyActivityManager.killAllActivity();
		Intent i_getvalue = new Intent(context, Login_Activity.class);
		// The receiver's Context is not an Activity, so starting an activity from it requires
		// FLAG_ACTIVITY_NEW_TASK.
		i_getvalue.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i_getvalue);
	}
}
