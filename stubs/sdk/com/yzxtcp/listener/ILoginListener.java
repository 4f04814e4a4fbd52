/* Stand-in for the UCS IM SDK's login listener (vendor SDK, see com.yzxtcp.UCSManager). */
package com.yzxtcp.listener;

import com.yzxtcp.data.UcsReason;

public interface ILoginListener {
	/** Reason 0 is a successful login; any other reason tells why it failed. */
	void onLogin(UcsReason reason);
}
