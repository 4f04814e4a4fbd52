package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
	}

	/** A user the backend knows, as registration leaves one. */
	static Map<String, Object> user(Backend backend, String mobile, String password) {
		Map<String, Object> u = new LinkedHashMap<>();
		u.put("RID", "7");
		u.put("MOBILE", mobile);
		u.put("PASSWORD", password);
		u.put("USERNAME", "zhang");
		u.put("REALNAME", "张三");
		backend.account.users.put(mobile, u);
		return u;
	}

	private Login_Activity login(String mobile, String password) {
		Login_Activity a = Robolectric.setupActivity(Login_Activity.class);
		Stand.type(a, "login_editText1", mobile);
		Stand.type(a, "login_editText2", password);
		Stand.click(a, "login_textView04");
		return a;
	}

	@Test
	public void logInStoresTheUserAndOpensStartMain() {
		Map<String, Object> u = user(backend, "13800000002", "abc123");
		Login_Activity a = login("13800000002", "abc123");

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(Start_Main.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("true", PrefrenceUtils.getStringUser_("ISLOGIN", a));
		assertEquals("7", PrefrenceUtils.getStringUser("userId", a));
		assertEquals("1", PrefrenceUtils.getStringUser("state", a));
		assertEquals("张三", PrefrenceUtils.getStringUser("REALNAME", a));
		assertNotNull("the phone's MAC reached the backend after login", u.get("PHONEMAC"));
	}

	@Test
	public void aPendingHouseIsStoredAsState3() {
		user(backend, "13800000002", "abc123");
		Map<String, Object> house = new LinkedHashMap<>();
		house.put("STATE", "P");
		house.put("COMMUNITYID", 1);
		backend.account.housesOf("7").add(house);
		Login_Activity a = login("13800000002", "abc123");

		assertEquals("3", PrefrenceUtils.getStringUser("state", a));
		assertEquals("", PrefrenceUtils.getStringUser("COMMUNITYID", a));
	}

	@Test
	public void rememberedPhoneAndPasswordFillTheFormNextTime() {
		user(backend, "13800000002", "abc123");
		Login_Activity first = Robolectric.setupActivity(Login_Activity.class);
		((CheckBox) Stand.view(first, "ck_rember_pwd")).setChecked(true);
		Stand.type(first, "login_editText1", "13800000002");
		Stand.type(first, "login_editText2", "abc123");
		Stand.click(first, "login_textView04");
		PrefrenceUtils.saveUser("ISLOGIN", "false", first);

		Login_Activity again = Robolectric.setupActivity(Login_Activity.class);
		assertEquals("13800000002", ((TextView) Stand.view(again, "login_editText1")).getText().toString());
		assertEquals("abc123", ((TextView) Stand.view(again, "login_editText2")).getText().toString());
		assertTrue(((CheckBox) Stand.view(again, "ck_rember_pwd")).isChecked());
	}

	@Test
	public void aLoggedInUserIsForwardedToStartMain() {
		PrefrenceUtils.saveUser("ISLOGIN", "true", RuntimeEnvironment.getApplication());
		Login_Activity a = Robolectric.setupActivity(Login_Activity.class);
		assertEquals(Start_Main.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void wrongPasswordShowsTheBackendsMessageAndStays() {
		user(backend, "13800000002", "abc123");
		Login_Activity a = login("13800000002", "wrong1");
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("0", PrefrenceUtils.getStringUser("state", a));
	}

	@Test
	public void emptyPhoneOrPasswordIsRefusedBeforeAnyRequest() {
		Login_Activity a = login("", "abc123");
		assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
		a = login("13800000002", "");
		assertEquals("密码不能为空！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void linksOpenRegisterAndReset() {
		Login_Activity a = Robolectric.setupActivity(Login_Activity.class);
		Stand.click(a, "login_textView02");
		assertEquals(MyRegister_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		Stand.click(a, "login_textView03");
		assertEquals(ResetPwd_Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}
}
