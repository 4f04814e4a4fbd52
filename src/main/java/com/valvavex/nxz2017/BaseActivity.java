package com.valvavex.nxz2017;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.util.Util;

/**
 * Base of the app's screens: kept in {@link MyActivityManager} while alive, with the shared
 * navigation and message helpers.
 */
public class BaseActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		MyActivityManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	public void openActivity(Class<?> cls) {
		openActivity(cls, null);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		startActivity(intent);
	}

	protected void setClass(Context packageContext, Class<?> cls) {
		startActivity(new Intent(packageContext, cls));
	}

	/** Shows the shared loading dialog; {@link Util#dismissLoadDialog()} closes it. */
	public void showProgressDialog(Context context, String msg) {
		Util.showLoadDialog(context, msg);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void DisplayToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
