/*
 * Stand-in for the UCS VoIP SDK demo's broadcast actions (vendor code, see com.lanlevio.api.UCSCall),
 * shared by the call screens and com.lanlevio.service.ConnectionService.
 */
package com.lanlevio.tool;

public class UIDfineAction {
	/** To ConnectionService: dial. Extras call_uid (String), type (int: 1 audio, 2 video, 3 door unit), HOUSINGINFO. */
	public static final String ACTION_DIAL = "com.lanlevio.action.DIAL";
	/** From ConnectionService: the callee answered. */
	public static final String ACTION_ANSWER = "com.lanlevio.action.ANSWER";
	/** From ConnectionService: the call failed or ended. Extras reason (int), msg. */
	public static final String ACTION_DIAL_HANGUP = "com.lanlevio.action.DIAL_HANGUP";
}
