/*
 * Runnable for the service's main background thread. run passes itself and the data path to a
 * native routine. Each post method wraps a request in a Message sent to the service's Handler,
 * which dispatches on what. Each post method returns 1 when the message was queued and 0
 * otherwise.
 */
package com.lorvelin.cat110;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

public class Cat110NotifyServiceThread implements Runnable {
	
	private Handler 		mHandler;
	private String 			mLocalPath;	
	
	public Cat110NotifyServiceThread(Handler handler,  
			String localPath) {
		mHandler = handler;
		mLocalPath = localPath;
	}
	
	/**
	 * The bundle keys "id", "title", "content" and "sound" must match the ones the service's
	 * handler reads.
	 */
	public long postShowNotify(int id, String title, String content, String soundname)
	{
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putString("title", title);
		bundle.putString("content", content);
		bundle.putString("sound", soundname);
		
		// post a show-notify message, handled by the service's handler
		Message msg = mHandler.obtainMessage();
		msg.what = Cat110NotifyService.SHOW_NOTIFY;
		msg.setData(bundle);
		
		Log.e("soundname", String.valueOf(soundname));
		
		return mHandler.sendMessage(msg) ? 1 : 0;
	}
		
	public long postUpdateGateway(String gateway)
	{
		Bundle bundle = new Bundle();
		bundle.putString("gateway", gateway);
		
		Message msg = mHandler.obtainMessage();
		msg.what = Cat110NotifyService.UPDATE_GATEWAY;
		msg.setData(bundle);
		return mHandler.sendMessage(msg) ? 1 : 0;
	}

	/**
	 * The empty bundle carries nothing; the handler acts on the message code alone.
	 */
	public long postHomeEventRecordChanged()
	{
		Bundle bundle = new Bundle();
		
		Message msg = mHandler.obtainMessage();
		msg.what = Cat110NotifyService.HOME_EVENT_RECORD_CHANGED;
		msg.setData(bundle);
		return mHandler.sendMessage(msg) ? 1 : 0;
	}

	
	public long postHomeEventTaggedChanged()
	{
		Bundle bundle = new Bundle();
		
		Message msg = mHandler.obtainMessage();
		msg.what = Cat110NotifyService.HOME_EVENT_TAGGED_CHANGED;
		msg.setData(bundle);
		return mHandler.sendMessage(msg) ? 1 : 0;
	}

	
	public void run() {
		nativeOnDoNotifyServiceBackground(this, mLocalPath);
	}
	
	public native void nativeOnDoNotifyServiceBackground(Cat110NotifyServiceThread mThread,
                                          				  String localPath);

}
