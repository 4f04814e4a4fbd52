/*
 * Runnable that passes itself and the activity to a native sync routine, which runs on whichever
 * thread calls run.
 */
package com.lorvelin.cat110;

public class Cat110SyncWithPushThread implements Runnable {
    Cat110Activity mActivity;

    public Cat110SyncWithPushThread(Cat110Activity activity) {
        mActivity = activity;
    }

    public void run() {
        nativeOnDoSyncWithPushBackground(this, mActivity);
    }
    
	public native void nativeOnDoSyncWithPushBackground(Cat110SyncWithPushThread mThread,
                                                         Cat110Activity mActivity);
}
