package com.lorvelin.cat110;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The bound interface of Cat110NotifyService (push settings, home events, notifications), as AIDL
 * would make it; the service and its clients share one process.
 */
public interface ICat110NotifyService extends IInterface {

	String pushThreadDbQuery(String path, String selection) throws RemoteException;

	long pushCondChanged(int configReloadMask, int isPushEnabled, String gateway, String username,
			String password, String appId, int clientHint) throws RemoteException;

	long pushHomeTriggerChanged(String homeTrigger) throws RemoteException;

	long pushAllRead() throws RemoteException;

	String pushGetHomeEventRecords() throws RemoteException;

	String pushGetHomeEventTaggeds() throws RemoteException;

	String pushGetHomeEventScanResults() throws RemoteException;

	long pushGetHomeEventStatus() throws RemoteException;

	long pushGetServiceElapsedSeconds() throws RemoteException;

	void activeMe() throws RemoteException;

	void mute() throws RemoteException;

	void registerCallback(ICat110Activity cb) throws RemoteException;

	void unregisterCallback(ICat110Activity cb) throws RemoteException;

	abstract class Stub extends Binder implements ICat110NotifyService {
		private static final String DESCRIPTOR = "com.lorvelin.cat110.ICat110NotifyService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/** The service behind a binder that onServiceConnected got, or null. */
		public static ICat110NotifyService asInterface(IBinder obj) {
			return obj == null ? null : (ICat110NotifyService) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
