package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPwdActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000003", "old123");
	}

	private ResetPwd_Activity reset(String phone, String pwd, String confirm) {
		ResetPwd_Activity a = Robolectric.setupActivity(ResetPwd_Activity.class);
		Stand.type(a, "regis_putphone", phone);
		Stand.click(a, "ctv_verify");
		Stand.type(a, "et_verification_code", Stand.smsCode(phone));
		Stand.type(a, "login_editText2", pwd);
		Stand.type(a, "login_editText3", confirm);
		Stand.click(a, "regis_next");
		return a;
	}

	@Test
	public void resetThenLogInWithTheNewPassword() {
		ResetPwd_Activity a = reset("13800000003", "new123", "new123");
		assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
		Stand.type(login, "login_editText1", "13800000003");
		Stand.type(login, "login_editText2", "new123");
		Stand.click(login, "login_textView04");
		assertEquals(Start_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void differentConfirmationKeepsTheOldPassword() {
		reset("13800000003", "new123", "new124");
		assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
		assertEquals("old123", backend.account.users.get("13800000003").get("PASSWORD"));
	}

	@Test
	public void anUnknownPhoneIsRefusedWithTheBackendsMessage() {
		reset("13900000000", "new123", "new123");
		assertEquals("该手机号未注册", ShadowToast.getTextOfLatestToast());
	}
}
