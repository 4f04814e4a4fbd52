/* Stand-in for the DoorMaster (Intelligoo) Bluetooth lock SDK's callbacks (see LibDevModel). */
package com.intelligoo.sdk;

import android.os.Bundle;

public class LibInterface {

	/** The result of an open or a Wi-Fi setting, told on a worker thread. */
	public interface ManagerCallback {
		void setResult(int result, Bundle bundle);
	}
}
