package com.welvetec.forwarding;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.welvetec.DevicesTools;
import com.welvetec.ErrorCode;
import com.welvetec.ProvidersForwardingListener;

/******************************************************
 * Class CallForwardingManager
 * 
 * This class will be used for managing the call forwarding service. 
 * It watches the call forwarding indicator and reports its changes 
 * to the registered listener.
 ******************************************************/
public final class CallForwardingManager {
	
	static CallForwardingManager				instance = null;
	
	ProvidersForwardingListener							listener;
	private TelephonyManager							telephonyManager;
	private CallForwardingStateListener					stateListener;

	// Intent extra keys that may carry the SIM slot
	static final String[] SIM_SLOT_KEYS =
		{
			"subscription",
			"Subscription",
			"com.android.phone.extra.slot",
			"phone",
			"com.android.phone.DialingMode",
			"simId",
			"simnum",
			"phone_type",
			"simSlot"
		};
	
	/******************************************************
	 * Description : Returns the singleton instance
	 * @param none
	 * @throws none
	 * @return the instance
	 ******************************************************/
	public static CallForwardingManager getInstance() {
		// This lazy singleton is not synchronized, so concurrent first calls can each build an
		// instance.
		if (instance == null) {
			instance = new CallForwardingManager();
		}

		return instance;
	}
	
	/******************************************************
	 * Description : Reports a change of the call forwarding 
	 * indicator to the listener of the given manager.
	 * @param manager the manager whose listener is notified
	 * @param isForwarding whether call forwarding is active
	 * @throws none
	 * @return nothing
	 ******************************************************/
	static void notifyForwardingChanged(CallForwardingManager manager, boolean isForwarding)
	{
		Log.v("FORWARDING_TAG", "ON_FORWARDING:" + isForwarding);
		// Active forwarding reports code 300400 and inactive reports 300401. With no listener the
		// change is only logged.
		if (isForwarding) {
			ErrorCode error = new ErrorCode(300400);
			if (manager.listener != null)
				manager.listener.onCallForwardingIndicatorChanged(error);
			return;
		}
		ErrorCode error = new ErrorCode(300401);
		if (manager.listener != null)
			manager.listener.onCallForwardingIndicatorChanged(error);
	}
	
	/******************************************************
	 * Description : Starts fetching the SIM operator.
	 * @param context the application or activity context
	 * @throws none
	 * @return nothing
	 ******************************************************/
	public final void querySimOperator(final Context context) {
		DevicesTools.getSimOperator(context, new SimOperatorCallback(this, context));
	}
	
	public final void startListening(Context context, ProvidersForwardingListener listner)
	{
		// The listener is replaced on every call, so only the latest listener receives reports.
		this.listener = listner;
		
		if (telephonyManager == null)
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		
		Log.v("FORWARDING_TAG", "1-ON_FORWARDING:" + telephonyManager.getPhoneType() + "      " + TelephonyManager.PHONE_TYPE_NONE + "   " + (telephonyManager.getPhoneType()!=TelephonyManager.PHONE_TYPE_NONE));

		// Devices without telephony get no state listener, so no forwarding changes are reported
		// and resumeListening does nothing.
		if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE)
			stateListener = new CallForwardingStateListener(this);
		
		// A second call creates a new state listener, and the earlier one is not unregistered
		// here.
		if (stateListener != null)
			telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR );

		Log.v("FORWARDING_TAG", "2-ON_FORWARDING:" + telephonyManager.getPhoneType() + "      " + TelephonyManager.PHONE_TYPE_NONE + "   " + (telephonyManager.getPhoneType()!=TelephonyManager.PHONE_TYPE_NONE));
	}
	
	/******************************************************
	 * Description : Starts asking for the SIM operator data
	 * for the given forwarded number.
	 * @param context the application or activity context
	 * @param forwardedNumber the forwarded number 
	 * @throws none
	 * @return nothing
	 ******************************************************/
	public final void enableForwarding(final Context context, String forwardedNumber) {
		// A null or empty number reports code 300402 at once, without querying the operator.
		if (forwardedNumber != null && forwardedNumber.length() > 0) 
			DevicesTools.getSimOperator(context, new ForwardNumberCallback(this, forwardedNumber, context));
		else {
			ErrorCode error = new ErrorCode(300402);
			if (listener != null)
				listener.onCallForwardingIndicatorChanged(error);
		}
	}
	
	/******************************************************
	 * Description : Used for registering again the call forwarding listener.
	 * @param none 
	 * @throws none
	 * @return nothing
	 ******************************************************/
	public final void resumeListening() {
		// This re-registers only after startListening has created both objects, and otherwise does
		// nothing.
		if (telephonyManager!=null && stateListener!=null)
			telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_CALL_FORWARDING_INDICATOR);
	}
}
