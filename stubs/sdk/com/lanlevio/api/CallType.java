/* Stand-in for the UCS VoIP SDK's call types (vendor SDK, see UCSCall). */
package com.lanlevio.api;

public enum CallType {
	VOIP, VIDEO
}
