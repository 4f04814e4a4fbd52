/*
 * Stand-in for Alibaba Cloud Mobile Push's CloudPushService (see MessageReceiver). The push cloud
 * is outside: what it would send reaches the phone here, as the SDK's broadcasts to the app's
 * push receivers. notify: a notification arrives (its extras as given); open: the user taps it;
 * remove: the user swipes it away.
 */
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.Map;

public class CloudPushService {

	public void notify(Context context, String title, String summary, Map<String, String> extras) {
		Bundle b = new Bundle();
		for (Map.Entry<String, String> e : extras.entrySet()) {
			b.putString(e.getKey(), e.getValue());
		}
		context.sendBroadcast(push(context, MessageReceiver.ACTION_RECEIVE, title, summary).putExtra("extras", b));
	}

	public void open(Context context, String title, String summary, Map<String, String> extras) {
		context.sendBroadcast(push(context, MessageReceiver.ACTION_OPENED, title, summary)
				.putExtra("extraMap", new JSONObject(extras).toString()));
	}

	public void remove(Context context, String messageId) {
		context.sendBroadcast(new Intent(MessageReceiver.ACTION_REMOVED).setPackage(context.getPackageName())
				.putExtra("messageId", messageId));
	}

	private static Intent push(Context context, String action, String title, String summary) {
		return new Intent(action).setPackage(context.getPackageName()).putExtra("title", title).putExtra("summary", summary);
	}
}
