package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
public class MyRegisterActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
	}

	/** Fills the form, asks for the SMS code and submits with the given code (null: the one sent). */
	private MyRegister_Activity register(String phone, String pwd, String confirm, String code) {
		MyRegister_Activity a = Robolectric.setupActivity(MyRegister_Activity.class);
		Stand.type(a, "login_username", "zhang");
		Stand.type(a, "realname", "张三");
		Stand.type(a, "regis_putphone", phone);
		Stand.click(a, "ctv_verify");
		Stand.type(a, "et_verification_code", code != null ? code : Stand.smsCode(phone));
		Stand.type(a, "login_editText2", pwd);
		Stand.type(a, "login_editText3", confirm);
		Stand.click(a, "regis_next");
		return a;
	}

	@Test
	public void registerThenLogInWithTheSamePhoneAndPassword() {
		MyRegister_Activity a = register("13800000001", "abc123", "abc123", null);
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());

		Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
		Stand.type(login, "login_editText1", "13800000001");
		Stand.type(login, "login_editText2", "abc123");
		Stand.click(login, "login_textView04");
		assertEquals(Start_Main.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theCodeButtonCountsDown() {
		MyRegister_Activity a = Robolectric.setupActivity(MyRegister_Activity.class);
		Stand.type(a, "regis_putphone", "13800000001");
		Stand.click(a, "ctv_verify");
		assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
		assertFalse(Stand.view(a, "ctv_verify").isClickable());
	}

	@Test
	public void wrongSmsCodeShowsTheSdksDetailAndRegistersNobody() {
		register("13800000001", "abc123", "abc123", "00000");
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.account.users.isEmpty());
	}

	@Test
	public void passwordRulesAreCheckedAfterTheCode() {
		register("13800000001", "abc123", "abc124", null);
		assertEquals("两次密码输入不一样", ShadowToast.getTextOfLatestToast());
		register("13800000001", "abc", "abc", null);
		assertEquals("密码长度应为6-12位", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.account.users.isEmpty());
	}

	@Test
	public void aPhoneRegisteredTwiceIsRefusedWithTheBackendsMessage() {
		register("13800000001", "abc123", "abc123", null);
		MyRegister_Activity again = register("13800000001", "abc123", "abc123", null);
		assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
		assertFalse(again.isFinishing());
	}
}
