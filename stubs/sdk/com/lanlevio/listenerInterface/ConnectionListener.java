/* Stand-in for the UCS VoIP SDK's connection listener (vendor SDK, see com.lanlevio.api.UCSService). */
package com.lanlevio.listenerInterface;

import com.yzxtcp.data.UcsReason;

public interface ConnectionListener {
	void onConnectionFailed(UcsReason reason);
}
