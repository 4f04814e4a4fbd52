/* Stand-in for the UCS IM SDK's one-to-one chat message (vendor SDK, see com.yzxIM.IMManager). */
package com.yzxIM.data.db;

public class SingleChat extends ChatMessage {
}
