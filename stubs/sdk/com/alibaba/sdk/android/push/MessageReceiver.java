/*
 * Stand-in for Alibaba Cloud Mobile Push's MessageReceiver (the push cloud cannot be had): the
 * broadcasts that CloudPushService delivers reach the app's receiver, which this class hands to
 * the callbacks the app overrides, as the SDK does: a notification shown (RECEIVE), opened
 * (NOTIFICATION_OPENED, extras as a JSON string) and removed (NOTIFICATION_REMOVED).
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public class MessageReceiver extends BroadcastReceiver {

	public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
	public static final String ACTION_OPENED = "com.alibaba.push2.action.NOTIFICATION_OPENED";
	public static final String ACTION_REMOVED = "com.alibaba.push2.action.NOTIFICATION_REMOVED";

	@Override
	public void onReceive(Context context, Intent intent) {
		String title = intent.getStringExtra("title");
		String summary = intent.getStringExtra("summary");
		if (ACTION_OPENED.equals(intent.getAction())) {
			onNotificationOpened(context, title, summary, intent.getStringExtra("extraMap"));
		} else if (ACTION_REMOVED.equals(intent.getAction())) {
			onNotificationRemoved(context, intent.getStringExtra("messageId"));
		} else if (ACTION_RECEIVE.equals(intent.getAction())) {
			Bundle b = intent.getBundleExtra("extras");
			Map<String, String> extras = new HashMap<String, String>();
			for (String k : b == null ? new java.util.HashSet<String>() : b.keySet()) {
				extras.put(k, b.getString(k));
			}
			onNotification(context, title, summary, extras);
		}
	}

	public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
	}

	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
			int openType, String openActivity, String openUrl) {
	}

	public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
	}

	public void onNotificationRemoved(Context context, String messageId) {
	}

	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
	}

	public void onMessage(Context context, CPushMessage cPushMessage) {
	}
}
