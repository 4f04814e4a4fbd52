package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.pay.weixin.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.util.Scanner;

/** HtmlLoad with the About screen (SynopsisActivity) that opens it. */
@RunWith(RobolectricTestRunner.class)
public class HtmlLoadTest {

	private static final String CALL_PHONE = "android.permission.CALL_PHONE";

	@Before
	public void setUp() {
		Stand.backend();
	}

	@Test
	public void aboutOpensThePrivacyAgreement() throws Exception {
		SynopsisActivity s = Robolectric.setupActivity(SynopsisActivity.class);
		Stand.click(s, "tx_ys");
		HtmlLoad h = Robolectric.buildActivity(HtmlLoad.class, shadowOf(s).getNextStartedActivity()).setup().get();
		assertEquals("隐私协议", BillListTest.text(h, R.id.regis_register));
		String url = shadowOf((WebView) Stand.view(h, "webview")).getLastLoadedUrl().trim();
		assertEquals("file:///android_asset/xieyi.html", url);
		try (InputStream in = h.getAssets().open("xieyi.html")) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<title>隐私协议</title>"));
		}
	}

	@Test
	public void aBannerOpensItsOwnPage() {
		Constants.htmlstatus = 3;
		Intent i = new Intent().putExtra("TITLE", "社区活动").putExtra("URL", "http://203.0.113.10:8080/ad/1.html");
		HtmlLoad h = Robolectric.buildActivity(HtmlLoad.class, i).setup().get();
		assertEquals("社区活动", BillListTest.text(h, R.id.regis_register));
		assertEquals("http://203.0.113.10:8080/ad/1.html", shadowOf((WebView) Stand.view(h, "webview")).getLastLoadedUrl());
	}

	private static void confirmCall(SynopsisActivity s) {
		Stand.click(s, "rel_phone");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();
	}

	@Test
	public void theHotlineIsCalledOnceConfirmedAndAllowed() {
		SynopsisActivity s = Robolectric.setupActivity(SynopsisActivity.class);
		shadowOf(s.getApplication()).denyPermissions(CALL_PHONE);
		confirmCall(s);
		assertEquals(CALL_PHONE, shadowOf(s).getLastRequestedPermission().requestedPermissions[0]);
		assertNotEquals(Intent.ACTION_CALL, shadowOf(s).getNextStartedActivity().getAction());

		shadowOf(s.getApplication()).grantPermissions(CALL_PHONE);
		confirmCall(s);
		Intent call = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:00000000000", call.getDataString());
	}
}
