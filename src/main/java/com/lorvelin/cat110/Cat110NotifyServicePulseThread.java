/*
 * Runnable that runs a native pulse routine on its own thread, storing the service's handler in
 * mHandler.
 */
package com.lorvelin.cat110;

import android.os.Handler;

public class Cat110NotifyServicePulseThread implements Runnable {
	Handler mHandler;

	public Cat110NotifyServicePulseThread(Handler handler) {
		mHandler = handler;
	}

	@Override
	public void run() {
		nativeOnDoNotifyServicePulseBackground(this);
	}

	public native void nativeOnDoNotifyServicePulseBackground(Cat110NotifyServicePulseThread thread);
}
