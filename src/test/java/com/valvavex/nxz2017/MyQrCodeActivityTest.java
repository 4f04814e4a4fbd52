package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyQrCodeActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
	}

	private static Intent shared(MyQrCodeActivity a) {
		Stand.click(a, "tv_share");
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void anApprovedHouseShowsTheDoorQrAndPasswordAndSharesThePicture() {
		Resident.house(b, true);
		MyQrCodeActivity a = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
		Stand.settle();

		String title = ((TextView) Stand.view(a, "tv_title")).getText().toString();
		assertTrue(title, title.matches("开门密码为：\\d{6}"));
		assertEquals(View.VISIBLE, Stand.view(a, "tv_content").getVisibility());
		assertNotNull(((ImageView) Stand.view(a, "iv_opendoor")).getDrawable());
		Intent send = shared(a);
		assertEquals("image/*", send.getType());
		assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/qrcode.jpg"));
	}

	@Test
	public void aPendingHouseGetsALinkSharedAsText() {
		Resident.house(b, false);
		MyQrCodeActivity a = Robolectric.buildActivity(MyQrCodeActivity.class).setup().get();
		Stand.settle();

		assertEquals(View.VISIBLE, Stand.view(a, "tv_title").getVisibility());
		assertEquals(View.GONE, Stand.view(a, "tv_content").getVisibility());
		Intent send = shared(a);
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("请完善信息后获取开门密码!http"));
	}
}
