/*
 * Stand-in for the MobTech SMS SDK (cloud SMS verification, not served by any registry):
 * the callback type that the app's screens subclass.
 */
package cn.smssdk;

public class EventHandler {

	/** event: SMSSDK.EVENT_*; result: SMSSDK.RESULT_*; data: a Throwable with JSON {status, detail} on error. */
	public void afterEvent(int event, int result, Object data) {
	}
}
