/* Stand-in for the UCS VoIP SDK's call state listener (vendor SDK, see com.lanlevio.api.UCSCall). */
package com.lanlevio.listenerInterface;

import com.yzxtcp.data.UcsReason;

public interface CallStateListener {
	void onDialFailed(String callId, UcsReason reason);

	void onAlerting(String callId);

	void onAnswer(String callId);

	void onHangUp(String callId, UcsReason reason);

	/** A device (fromId) calls the logged-in account; UCSCall.answer(callId) answers it. */
	void onIncomingCall(String callId, String fromId);
}
