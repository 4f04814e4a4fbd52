/* Stand-in for the UCS VoIP SDK's camera choice (vendor SDK, see UCSCall). */
package com.lanlevio.api;

public enum UCSCameraType {
	ALL
}
