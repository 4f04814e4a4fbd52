/* Stand-in for the welvetec telephony kit's forwarding listener (vendor code, see DevicesTools). */
package com.welvetec;

public interface ProvidersForwardingListener {
	void onCallForwardingIndicatorChanged(ErrorCode code);
}
