/* Stand-in for the UCS IM SDK's chat message (vendor SDK, see com.yzxIM.IMManager). */
package com.yzxIM.data.db;

import com.yzxIM.data.MSGTYPE;

public class ChatMessage {
	private String targetId;
	private MSGTYPE msgType;
	private String content;
	private boolean fromMyself;

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public void setMsgType(MSGTYPE msgType) {
		this.msgType = msgType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isFromMyself() {
		return fromMyself;
	}

	public void setFromMyself(boolean fromMyself) {
		this.fromMyself = fromMyself;
	}
}
