/* Stand-in for the UCS VoIP SDK's video frame layouts (vendor SDK, see UCSCall). */
package com.lanlevio.api;

public enum UCSFrameType {
	FULLSCREEN
}
