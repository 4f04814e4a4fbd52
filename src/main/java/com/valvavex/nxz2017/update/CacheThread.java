package com.valvavex.nxz2017.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.File;

/**
 * Measures the app's cache (internal and external cache folders), clearing it first when asked,
 * and hands the size in bytes to the handler: what=101, obj=(Long) size.
 */
public class CacheThread extends Thread {

	private final Context context;
	private final Handler handler;
	private final boolean clean;

	public CacheThread(Context context, Handler handler, boolean clean) {
		this.context = context.getApplicationContext();
		this.handler = handler;
		this.clean = clean;
	}

	@Override
	public void run() {
		long size = 0;
		for (File dir : new File[] {context.getCacheDir(), context.getExternalCacheDir()}) {
			if (clean) {
				DataCleanManager.deleteContents(dir);
			}
			size += DataCleanManager.getFolderSize(dir);
		}
		handler.sendMessage(Message.obtain(handler, 101, size));
	}
}
