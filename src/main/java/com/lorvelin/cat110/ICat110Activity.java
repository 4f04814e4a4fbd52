package com.lorvelin.cat110;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/** What Cat110NotifyService tells the activities registered with it, as AIDL would make it. */
public interface ICat110Activity extends IInterface {

	void homeEventRecordChanged() throws RemoteException;

	void homeEventTaggedChanged() throws RemoteException;

	void homeEventScanResultChanged() throws RemoteException;

	abstract class Stub extends Binder implements ICat110Activity {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
