/*
 * Serves as the base for infrared remote screens, which talk to the app through "smart.control"
 * broadcasts limited to this package. work sends a learn request (type 6) for the current key and
 * shows a countdown dialog that a 30-second timer closes. save asks for a remote name and sends a
 * save request (type 11); work1 then shows a loading dialog and starts a 10-second timeout. A
 * reply on UPDATE_STATE cancels that timeout, and if the timeout fires first, the handler reports
 * the device as offline. keyModelDetails is static, so all instances share it, and it is cleared
 * whenever any instance is destroyed.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valvavex.nxz2017.base.MyActivityManager;
import com.valvavex.nxz2017.dialog.ToastUtil;
import com.valvavex.nxz2017.model.KeyModelDetail;
import com.valvavex.nxz2017.popuwindow.CountDownTimerDialog1;
import com.valvavex.util.Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class BaseIRActivity extends BaseActivity implements
		View.OnClickListener {
	// typeIndex, mKey and mKeyName are sent as string extras in the learn broadcast built by work.
	protected int typeIndex;
	protected int mKey;
	protected String mKeyName;
	private Timer mTimer;
	// Static, so the map outlives single screens until onDestroy clears it.
	public static Map<String, KeyModelDetail> keyModelDetails = new HashMap<String, KeyModelDetail>();
	public static String UPDATE_STATE = "UPDATE_MAIN_BASEIRACTIVITY_STATE";
	// Created in onCreate, so dismissDialog and workTime rely on onCreate having run.
	private CountDownTimerDialog1 mAlertDialog;
	private SharedPreferences sp;
	private Timer mTimer1;
	// Registered for UPDATE_STATE in onCreate and unregistered in onDestroy.
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String type = intent.getStringExtra("type");
			// Cancelling the save timeout first keeps the offline message from appearing after a
			// reply has arrived.
			cancelTimer1();
			Util.dismissLoadDialog();
			// Only type "1" counts as saved and closes the screen; any other value reports a
			// forwarder failure.
			if (type.equals("1")) {
				ToastUtil.showMessage(getApplicationContext(),
						"保存成功");
				finish();
			} else {
				ToastUtil.showMessage(getApplicationContext(),
						"操作失败，请检测红外转发器");
			}
		}

	};
	// Only work1's timer sends to this handler. It is created with the activity, so the toast and
	// dialog dismissal run on the main thread instead of the timer thread.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ToastUtil.showMessage(BaseIRActivity.this,
					"操作失败，请检查设备是否在线");
			cancelTimer1();
			Util.dismissLoadDialog();
		}
	};

	protected void cancelTimer1() {
		if (mTimer1 != null) {
			mTimer1.cancel();
		}
	}

	protected void work1() {
		mTimer1 = new Timer();
		mTimer1.schedule(new TimerTask() {

			@Override
			public void run() {
				handler.sendEmptyMessage(1);
			}
		}, 10000);
		Util.showLoadDialog(this, "操作中，请等待");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		keyModelDetails.clear();
	}

	protected void dismissDialog() {
		mAlertDialog.dismiss();
	}

	protected void cancelTimer() {
		if (mTimer != null) {
			mTimer.cancel();
		}
	}

	protected void work() {
		Intent intent = new Intent("smart.control");
		intent.setPackage(getPackageName());
		intent.putExtra("type", 6);
		intent.putExtra("irType", "" + typeIndex);
		intent.putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid);
		intent.putExtra("mKey", "" + mKey);
		intent.putExtra("mKeyName", mKeyName);
		sendBroadcast(intent);
		workTime();
	}

	private void workTime() {
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				dismissDialog();
			}
		}, 30000);
		mAlertDialog.show();
	}

	@Override
	public void onClick(View v) {
	}

	// Keys that already have a learned detail get the button_style background, and every key gets
	// this activity as its click listener.
	protected void setKeyIsUse(TextView tv, KeyModelDetail keyModelDetail) {
		if (keyModelDetail != null) {
			tv.setBackgroundResource(R.drawable.button_style);
		}
		tv.setOnClickListener(this);
	}

	protected void save(final String type) {
		// 定义一个EditText view
		final EditText et = new EditText(this);
		et.setHint("请输入遥控器名称");
		new AlertDialog.Builder(this).setTitle("遥控器名称").setView(et)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String remoteName = et.getText().toString();
						// Only an empty name is rejected; a name of just spaces is sent as it is.
						if (remoteName.equals("")) {
							Toast.makeText(getApplicationContext(),
									"遥控器名称不能为空！" + remoteName,
									Toast.LENGTH_LONG).show();
						} else {
							Intent intent = new Intent("smart.control");
							intent.setPackage(getPackageName());
							intent.putExtra("type", 11);
							intent.putExtra("uid", "");
							intent.putExtra("status", 0);
							intent.putExtra("currentCellid", SmartHomeHongwaiChildActivity.currentCellid);
							intent.putExtra("remoteName", "" + remoteName);
							intent.putExtra("remoteType", "" + type);
							sendBroadcast(intent);
							// Starts the timeout and loading dialog; the result arrives through
							// the receiver or the handler, whichever comes first.
							work1();
						}
					}
				}).setNegativeButton("取消", null).show();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyActivityManager.getInstance().addActivity(this);
		mAlertDialog = new CountDownTimerDialog1();
		mAlertDialog
				.createAlertDialog(
						this,
						"请将被学遥控器发射头贴近对准接收器发射头，距离约3CM，并长按被学习的按键1到2S",
						30000, 1000);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_STATE);
		// Registering here pairs with the unregister in onDestroy, so a reply can only be received
		// while this instance exists.
		registerReceiver(receiver, filter);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

}
