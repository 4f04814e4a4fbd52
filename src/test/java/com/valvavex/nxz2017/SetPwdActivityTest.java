package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetPwdActivityTest {

	@Test
	public void changesMyPassword() {
		Backend b = MemberInfoActivityTest.loggedIn();
		SetPwdActivity a = Robolectric.buildActivity(SetPwdActivity.class).setup().get();
		Stand.type(a, "et_old_pwd", "abc123");
		Stand.type(a, "et_new_pwd", "654321");
		Stand.type(a, "et_confirm_pwd", "654321");
		Stand.click(a, "tv_submit");
		assertTrue(a.isFinishing());
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("654321", b.account.byId("7").get("PASSWORD"));
	}
}
