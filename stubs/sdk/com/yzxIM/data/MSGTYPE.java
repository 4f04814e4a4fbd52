/* Stand-in for the UCS IM SDK's message types (vendor SDK, see com.yzxIM.IMManager). */
package com.yzxIM.data;

public enum MSGTYPE {
	MSG_DATA_TEXT
}
