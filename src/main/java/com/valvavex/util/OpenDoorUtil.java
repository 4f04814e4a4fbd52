package com.valvavex.util;

import android.content.Context;

import com.yzxIM.IMManager;
import com.yzxIM.data.MSGTYPE;
import com.yzxIM.data.db.ChatMessage;
import com.yzxIM.data.db.SingleChat;
import com.yzxIM.listener.MessageListener;

import java.util.List;

/**
 * Opens a door through the intercom cloud: a message to the lock, which answers with its ack.
 */
public class OpenDoorUtil {

	/** Set when the lock last asked has acknowledged the open (its reply ends in "openDoorSuccess"). */
	public static boolean isOpenDoorSuccess;

	private static String lockAsked;
	private static MessageListener ackListener;

	/** Sends the open-door message (e.g. "<userId>/openDoor") to the lock with this MAC (no ':'). */
	public static void sendtransopendoor(Context context, String lockMac, String content) {
		IMManager im = IMManager.getInstance(context);
		if (ackListener == null) {
			ackListener = new MessageListener() {
				@Override
				public void onReceiveMessage(List<ChatMessage> msgs) {
					for (ChatMessage msg : msgs) {
						if (!msg.isFromMyself() && msg.getTargetId() != null && msg.getTargetId().equals(lockAsked)
								&& msg.getContent() != null && msg.getContent().endsWith("openDoorSuccess")) {
							isOpenDoorSuccess = true;
						}
					}
				}
			};
			im.addMessageListener(ackListener);
		}
		lockAsked = lockMac;
		SingleChat msg = new SingleChat();
		msg.setTargetId(lockMac);
		msg.setMsgType(MSGTYPE.MSG_DATA_TEXT);
		msg.setContent(content);
		msg.setFromMyself(true);
		im.sendmessage(msg);
	}
}
