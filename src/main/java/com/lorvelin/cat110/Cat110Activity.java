package com.lorvelin.cat110;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorvelin.mobile_windows.MobileWindowsActivity;

/**
 * The Cat110 app: the native UI bridge with the core library (libcat110) loaded, whose natives
 * build its screens. It starts and binds the push/notify service, and syncs with it
 * (Cat110SyncWithPushThread) once bound and whenever the service tells of new home events.
 */
public class Cat110Activity extends MobileWindowsActivity {

	static {
		System.loadLibrary("cat110");
	}

	/** The push/notify service while bound, else null. */
	public ICat110NotifyService mNotifyService;

	private final ICat110Activity.Stub mCallback = new ICat110Activity.Stub() {
		public void homeEventRecordChanged() {
			syncWithPush();
		}

		public void homeEventTaggedChanged() {
			syncWithPush();
		}

		public void homeEventScanResultChanged() {
			syncWithPush();
		}
	};

	private final ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			mNotifyService = ICat110NotifyService.Stub.asInterface(service);
			try {
				if (null != mNotifyService) {
					mNotifyService.registerCallback(mCallback);
					syncWithPush();
				}
			} catch (RemoteException e) {
			}
		}

		public void onServiceDisconnected(ComponentName name) {
			mNotifyService = null;
		}
	};

	private void syncWithPush() {
		new Thread(new Cat110SyncWithPushThread(this)).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent service = new Intent(this, Cat110NotifyService.class);
		startService(service);
		bindService(service, mConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void onDestroy() {
		try {
			if (null != mNotifyService) {
				mNotifyService.unregisterCallback(mCallback);
			}
		} catch (RemoteException e) {
		}
		unbindService(mConnection);
		super.onDestroy();
	}
}
