/*
 * Supplies BaseActivity's helpers for starting an activity by class and showing short toasts.
 */
package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class MBaseActivity extends BaseActivity{
	@Override
	protected void setClass(Context packageContext, Class<?> cls) {
		Intent intent = new Intent();
		intent.setClass(packageContext, cls);
		startActivity(intent);
	}

	@Override
	public void showToast(final String resp) {
		// Posting to the UI thread lets background callers use it; the application context keeps
		// the toast from holding this activity.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(), resp, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	public void DisplayToast(String string) {
		// Unlike showToast, this shows the toast directly.
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

}
