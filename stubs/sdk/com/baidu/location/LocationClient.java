/*
 * Stand-in for the Baidu LBS location SDK's LocationClient (the phone's position is a device and
 * Baidu's cloud cannot be had). The app only stops a client it never starts.
 */
package com.baidu.location;

public class LocationClient {

	public void stop() {
	}
}
