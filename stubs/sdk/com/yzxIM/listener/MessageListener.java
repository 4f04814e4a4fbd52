/* Stand-in for the UCS IM SDK's message listener (vendor SDK, see com.yzxIM.IMManager). */
package com.yzxIM.listener;

import com.yzxIM.data.db.ChatMessage;

import java.util.List;

public interface MessageListener {
	/** Messages that came in (on the main looper). */
	void onReceiveMessage(List<ChatMessage> msgs);
}
