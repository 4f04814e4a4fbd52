package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.MemberInfoActivityTest.loggedIn;
import static com.valvavex.nxz2017.MemberInfoActivityTest.openFromProfile;
import static com.valvavex.nxz2017.MemberInfoActivityTest.pref;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoActivityTest {

	private Backend b;

	@Before
	public void setUp() {
		b = loggedIn();
	}

	@Test
	public void changesMyUserName() {
		UpdateUserInfoActivity a = openFromProfile("rl_username", UpdateUserInfoActivity.class);
		assertEquals("用户名", MemberInfoActivityTest.text(a, "tv_title"));
		Stand.type(a, "et_update", "lisi");
		assertEquals(View.VISIBLE, Stand.view(a, "tv_save").getVisibility());
		Stand.click(a, "tv_save");
		assertTrue(a.isFinishing());
		assertEquals("修改用户名成功!", ShadowToast.getTextOfLatestToast());
		assertEquals("lisi", pref("USERNAME"));
		assertEquals("lisi", b.account.byId("7").get("USERNAME"));
	}

	@Test
	public void emptyUserNameIsRefused() {
		UpdateUserInfoActivity a = openFromProfile("tv_username", UpdateUserInfoActivity.class);
		Stand.type(a, "et_update", "");
		assertEquals(View.GONE, Stand.view(a, "tv_save").getVisibility());
		Stand.click(a, "tv_save");
		assertFalse(a.isFinishing());
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals("zhang", b.account.byId("7").get("USERNAME"));
	}

	@Test
	public void signatureOverFiftyCharactersIsToldOff() {
		UpdateUserInfoActivity a = openFromProfile("rl_signature", UpdateUserInfoActivity.class);
		assertEquals("你好", MemberInfoActivityTest.text(a, "et_sintrue"));
		Stand.type(a, "et_sintrue", new String(new char[51]).replace('\0', '字'));
		assertEquals("最多只能输入50个字符", ShadowToast.getTextOfLatestToast());
	}
}
