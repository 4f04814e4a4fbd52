package com.lorvelin.cat110;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The bound interface of AppUpgradeService, as AIDL would make it: it has no calls. */
public interface IAppUpgradeService extends IInterface {

	abstract class Stub extends Binder implements IAppUpgradeService {
		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
