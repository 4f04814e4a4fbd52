/*
 * Stand-in for the native core's push part (libcat110's natives of Cat110NotifyService and of its
 * threads, absent): Robolectric shadows (see src/test/resources/robolectric.properties). The push
 * gateway is a cloud outside, so no push ever arrives: the core only records what reaches it
 * (ShadowMobileWindowsActivity.events, "push ..."), accepts push settings that are complete, and
 * keeps its service thread (serviceThread) through which a run or a test posts what the core
 * would post when a push came in; it answers 1 for a call with a value (a BSSID, a home trigger, a
 * scan), 0 for one without. Its background loops return at once.
 */
package com.valvavex.host;

import static com.valvavex.host.ShadowMobileWindowsActivity.events;

import com.lorvelin.cat110.Cat110Activity;
import com.lorvelin.cat110.Cat110NotifyService;
import com.lorvelin.cat110.Cat110NotifyServiceThread;
import com.lorvelin.cat110.Cat110SyncWithPushThread;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowService;

@Implements(Cat110NotifyService.class)
public class ShadowCat110NotifyService extends ShadowService {

	/** The service thread that the core runs in, once started. */
	public static volatile Cat110NotifyServiceThread serviceThread;

	@Resetter
	public static void reset() {
		serviceThread = null;
	}

	@Implementation
	protected void nativeOnInit(Cat110NotifyService s) {
		events.add("push init");
	}

	@Implementation
	protected void nativeOnQuit(Cat110NotifyService s) {
		events.add("push quit");
	}

	/** 1 when push is on with gateway, user, password and app id given, else 0. */
	@Implementation
	protected long nativeOnPushCondChanged(Cat110NotifyService s, int mask, int push, int netType, String gateway,
			String proxy, String user, String password, String appId, int clientHint, String model, String os,
			String version) {
		events.add("push cond " + push + " " + gateway + " " + user + " net " + netType);
		return push == 1 && !gateway.isEmpty() && !user.isEmpty() && !password.isEmpty() && !appId.isEmpty() ? 1 : 0;
	}

	@Implementation
	protected long nativeOnPushAllRead(Cat110NotifyService s) {
		events.add("push all read");
		return 1;
	}

	@Implementation
	protected long nativeOnConnectedBssidChanged(Cat110NotifyService s, String bssid) {
		events.add("push bssid " + bssid);
		return bssid.isEmpty() ? 0 : 1;
	}

	@Implementation
	protected long nativeOnHomeTriggerChanged(Cat110NotifyService s, String homeTrigger) {
		events.add("push home trigger " + homeTrigger);
		return homeTrigger.isEmpty() ? 0 : 1;
	}

	@Implementation
	protected long nativeOnScanChanged(Cat110NotifyService s, String scanResults) {
		events.add("push scan " + scanResults);
		return scanResults.isEmpty() ? 0 : 1;
	}

	@Implements(Cat110NotifyServiceThread.class)
	public static class ServiceThread {
		@Implementation
		protected void nativeOnDoNotifyServiceBackground(Cat110NotifyServiceThread thread, String localPath) {
			serviceThread = thread;
			events.add("push service thread " + localPath);
		}
	}

	@Implements(Cat110SyncWithPushThread.class)
	public static class SyncThread {
		@Implementation
		protected void nativeOnDoSyncWithPushBackground(Cat110SyncWithPushThread thread, Cat110Activity a) {
			events.add("sync with push " + (a.mNotifyService != null));
		}
	}
}
