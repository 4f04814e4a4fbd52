package com.valvavex.intercom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.gl.softphone.KcMd5;
import com.welvetec.ErrorCode;
import com.welvetec.forwarding.CallForwardingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The held SDK helpers: KcMd5 and the call forwarding manager. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {

	@Test
	public void md5OfStringsAndFiles() throws Exception {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", KcMd5.md5("abc"));
		assertNull(KcMd5.md5(null));
		File f = File.createTempFile("md5", ".txt");
		Files.write(f.toPath(), "abc".getBytes());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", KcMd5.getMD5(f));
		assertNull(KcMd5.getMD5(f.getParentFile()));
		assertTrue(KcMd5.getRandom().matches("[0-9]{6}"));
	}

	@Test
	public void forwardingIndicatorAndErrorCodes() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowTelephonyManager tm = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
		tm.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		List<Integer> codes = new ArrayList<>();
		CallForwardingManager m = CallForwardingManager.getInstance();
		m.startListening(app, code -> codes.add(((ErrorCode) code).getCode()));
		tm.getListener().onCallForwardingIndicatorChanged(true);
		tm.getListener().onCallForwardingIndicatorChanged(false);
		m.enableForwarding(app, "");
		assertEquals("[300400, 300401, 300402]", codes.toString());

		tm.setSimOperator("46000");
		m.enableForwarding(app, "13800000009");
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("**21*13800000009#", call.getData().getSchemeSpecificPart());
		tm.setSimOperator("46003");
		m.enableForwarding(app, "13800000009");
		assertEquals("*7213800000009", shadowOf(app).getNextStartedActivity().getData().getSchemeSpecificPart());
		m.querySimOperator(app);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FORWARDING_TAG");
		assertTrue(logs.get(logs.size() - 1).msg.startsWith("SIM_OPERATOR:46003"));
	}
}
