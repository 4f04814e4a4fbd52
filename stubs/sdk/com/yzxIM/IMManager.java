/*
 * Stand-in for the UCS (Yunzhixun) IM SDK's message manager, com.yzxIM.IMManager (vendor SDK, no
 * registry serves it). sendmessage(msg) goes through the cloud stand-in com.yzxtcp.UCSManager: it
 * returns false when the cloud connection is down; otherwise the device registered there under
 * msg.getTargetId() gets the content (Device.onMessage) on the main looper, and its reply, if
 * any, comes to every MessageListener as a ChatMessage from that device (targetId = the device
 * id, fromMyself false). A target with no device (offline, unknown) gets nothing and no reply
 * comes. See the top of UCSManager for the device hook.
 */
package com.yzxIM;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;
import com.yzxtcp.UCSManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class IMManager {

	private static final IMManager instance = new IMManager();
	private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
	private final Handler main = new Handler(Looper.getMainLooper());

	public static IMManager getInstance(Context ctx) {
		return instance;
	}

	public void addMessageListener(MessageListener l) {
		listeners.add(l);
	}

	public boolean sendmessage(final ChatMessage msg) {
		if (!UCSManager.isConnect()) {
			return false;
		}
		final String from = UCSManager.account();
		main.post(new Runnable() {
			@Override
			public void run() {
				UCSManager.Device device = UCSManager.device(msg.getTargetId());
				String reply = device == null ? null : device.onMessage(from, msg.getContent());
				if (reply == null) {
					return;
				}
				ChatMessage in = new SingleChat();
				in.setTargetId(msg.getTargetId());
				in.setMsgType(MSGTYPE.MSG_DATA_TEXT);
				in.setContent(reply);
				in.setFromMyself(false);
				List<ChatMessage> list = Collections.unmodifiableList(new ArrayList<>(Collections.singletonList(in)));
				for (MessageListener l : listeners) {
					l.onReceiveMessage(list);
				}
			}
		});
		return true;
	}
}
