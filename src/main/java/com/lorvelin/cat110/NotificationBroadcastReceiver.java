package com.lorvelin.cat110;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A push notification with a looping sound was swiped away ("notification_cancelled"): the sound
 * stops. Cat110NotifyService stops its sound on every start.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("notification_cancelled".equals(intent.getAction())) {
			context.startService(new Intent(context, Cat110NotifyService.class));
		}
	}
}
