package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.MemberInfoActivityTest.PHONE;
import static com.valvavex.nxz2017.MemberInfoActivityTest.loggedIn;
import static com.valvavex.nxz2017.MemberInfoActivityTest.openFromProfile;
import static com.valvavex.nxz2017.MemberInfoActivityTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateRealNameActivityTest {

	private Backend b;
	private UpdateRealNameActivity a;

	@Before
	public void setUp() {
		b = loggedIn();
		a = openFromProfile("rl_realname", UpdateRealNameActivity.class);
		assertEquals(PHONE, MemberInfoActivityTest.text(a, "tv_phone"));
		Stand.type(a, "cet_real_name", "李四");
		Stand.click(a, "tv_get_verify");
	}

	@Test
	public void changesMyRealNameWithTheSmsCode() {
		Stand.type(a, "cet_verify_code", Stand.smsCode(PHONE));
		Stand.click(a, "tv_save");
		assertTrue(a.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("李四", pref("REALNAME"));
		assertEquals("李四", b.account.byId("7").get("REALNAME"));
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		Stand.type(a, "cet_verify_code", "99999");
		Stand.click(a, "tv_save");
		assertFalse(a.isFinishing());
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertEquals("张三", b.account.byId("7").get("REALNAME"));
	}
}
