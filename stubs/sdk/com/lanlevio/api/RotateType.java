/* Stand-in for the UCS VoIP SDK's camera rotations (vendor SDK, see UCSCall). */
package com.lanlevio.api;

public enum RotateType {
	RETATE_0
}
