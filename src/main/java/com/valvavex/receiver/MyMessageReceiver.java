/*
 * Handles push notifications from the Alibaba push SDK. onNotification first copies the "type" and
 * "body" extras into instance fields through checkPush, then branches. Type 14 starts the
 * connection service and stores the door address, type 13 rebroadcasts ANNOUNCEMENT, and type 110
 * starts a looping alarm sound and vibration that a 40-second timer stops. onNotificationOpened
 * reads "type" from a JSON extras string instead and either routes to a screen or, for 110, stops
 * the alarm. The player and vibrator are static, so a later receiver instance handling the opened
 * notification can reach them.
 */
package com.valvavex.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.util.Log;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.valvavex.nxz2017.BillList;
import com.valvavex.nxz2017.HousingList;
import com.valvavex.nxz2017.NoticeList;
import com.valvavex.nxz2017.R;
import com.valvavex.nxz2017.Start_Main;
import com.valvavex.util.Util;
import com.lanlevio.service.ConnectionService;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
	// 消息接收部分的LOG_TAG
	public static final String REC_TAG = "MyMessageReceiver";
	/**
	 * Action string of the broadcast sent for type 13 pushes.
	 */
	public static final String ANNOUNCEMENT = "ANNOUNCEMENT";
	/**
	 * Starts at 1, which matches no branch in onNotification. A later push without a "type" extra
	 * keeps the value parsed from an earlier push on the same instance.
	 */
	private int type = 1;
	/**
	 * Filled from the "body" extra and used only for type 14.
	 */
	private String address = "";
	// static: the push that stops the alarm reaches a new receiver instance
	static MediaPlayer mp = null;
	private static Vibrator vibrator;
	/**
	 * Per-instance timer that ends the type 110 alarm.
	 */
	private TimeCount time;
	

	@Override
	public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		// Must run before the branch below, because the branch reads the type and address fields
		// it sets.
		checkPush(context, title, summary, extraMap);
		if (type == 14) {
			//视频门口机
			startYZX(context);
			Util.dooraddress = address;
		} else if (type == 13) {
			//公告推送
			context.sendBroadcast(new Intent(ANNOUNCEMENT));
		}else if (type == 110) {
			//室外机门锁
			// 获取振动器实例
			vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			// Entries alternate off and on in milliseconds. Repeat index 2 replays from the third
			// entry, giving a 500 ms pause and 2000 ms buzz until cancel is called.
			long[] pattern = { 500, 2000, 500, 2000 }; // OFF/ON/OFF/ON...
			vibrator.vibrate(pattern, 2);
			mp = MediaPlayer.create(context, R.raw.alarm);
			mp.setLooping(true);
			mp.start();
			// Runs 40000 ms with 1000 ms ticks. onTick does nothing, so the only effect is
			// onFinish stopping the sound and vibration 40 seconds later.
			time = new TimeCount(40000, 1000);// 构造CountDownTimer对象
			time.start();
		}

		Log.e(REC_TAG, "收到推送已处理type=" + type);

	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType,
			String openActivity, String openUrl) {
		Log.i(REC_TAG, "onNotificationReceivedInApp ： " + " : " + title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : "
				+ openUrl);

	}

	@Override
	public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		try {

			PushServiceFactory.getCloudPushService();
			Log.i(REC_TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
			// Stays "1" when extras are null or empty, which falls through to the final else and
			// opens Start_Main.
			String type = "1";
			if (extraMap != null && !extraMap.equals("")) {
				// Throws JSONException for text that is not valid JSON or has no "type" key. That
				// exception is caught below, and then no screen is opened.
				type = new JSONObject(extraMap).getString("type");
			}
			Log.e("1234", "type=" + type);
			Intent intent;
			// This local type is a String and hides the int field filled by checkPush, so the two
			// handlers do not share a value.
			if (type.equals("14")) {
				//视频门口机 收到推送打开对讲页面
				startYZX(context);
				// Here the door address comes from the notification summary, whereas
				// onNotification takes it from the "body" extra.
				Util.dooraddress = summary;
				intent = new Intent(context, Start_Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("2")) {
				intent = new Intent(context, HousingList.class);
				// 根据type切换到组对界面
				intent.putExtra("index", 1);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("4")) {
				intent = new Intent(context, HousingList.class);
				// 根据type切换到组对并送出钥匙界面
				intent.putExtra("num", 2);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("13")) {
				intent = new Intent(context, NoticeList.class);
				// 切换到公告列表界面
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("15")) {
				// 室内机 账单
				intent = new Intent(context, BillList.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			} else if (type.equals("110")) {
				//停止室外机门锁的铃声和振动
				if (mp != null) {
					mp.stop();
				}
				if (vibrator != null) {
					vibrator.cancel();
				}
			}else {
				intent = new Intent(context, Start_Main.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent);
			}
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	/**
	 * Removal of a notification also restarts the connection service and login broadcast.
	 */
	@Override
	public void onNotificationRemoved(Context context, String messageId) {
		Log.i(REC_TAG, "onNotificationRemoved ： " + messageId);
		startYZX(context);
	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		Log.i(REC_TAG, "onNotificationClickedWithNoAction ： " + " : " + title + " : " + summary + " : " + extraMap);
		//均触发后台保活
		startYZX(context);
	}

	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
	}

	/**
	 * Scans every extra entry and logs it. A non-numeric "type" makes Integer.parseInt throw
	 * NumberFormatException, which is not caught here and leaves onNotification before any branch
	 * runs.
	 */
	private void checkPush(Context context, String title, String summary, Map<String, String> extraMap) {
		if (extraMap != null) {
			Iterator<Entry<String, String>> iter = extraMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry<String, String> entry = iter.next();
				if (entry.getKey().equals("type")) {
					type = Integer.parseInt(entry.getValue());
				}
				if (entry.getKey().equals("body")) {
					address = entry.getValue();
				}
				Log.i(REC_TAG, "自定义参数 Key=" + entry.getKey() + " , Value=" + entry.getValue());

			}
		} else {
			Log.i(REC_TAG, "收到通知消息为空");
		}
		Log.i(REC_TAG, "收到一条推送通知 ： " + title);

	}

	/**
	 * Starts ConnectionService and sends the YZXLOGIIN broadcast. It is called for type 14 pushes,
	 * notification removal and clicks with no action.
	 */
	private void startYZX(Context context) {
		Intent intent_service = new Intent(context, ConnectionService.class);
		context.startService(intent_service);
		context.sendBroadcast(new Intent("YZXLOGIIN"));
	}

	/**
	 * Inner, non-static timer whose onFinish acts on the shared static player and vibrator.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@SuppressLint({ "ResourceAsColor", "NewApi" })
		@Override
		public void onFinish() {
			mp.stop();
			vibrator.cancel();
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public void onTick(long millisUntilFinished) {
		}
	}
}
