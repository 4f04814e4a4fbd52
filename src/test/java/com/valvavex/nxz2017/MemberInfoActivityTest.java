package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valvavex.cropimage.ImageSelectorActivity;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class MemberInfoActivityTest {

	static final String PHONE = "13800000001";
	private Backend b;
	private MemberInfoActivity a;

	/** A backend that knows the user, and the preferences that logging in left on the phone. */
	static Backend loggedIn() {
		Backend b = Stand.backend();
		Map<String, Object> u = new HashMap<>();
		String[][] profile = {{"USERNAME", "zhang"}, {"REALNAME", "张三"}, {"SEX", "男"}, {"BIRTHDATE", ""},
				{"EDUCATION", "本科"}, {"JOB", "学生"}, {"SIGNATURE", "你好"}, {"PTNADDUP", "150"}};
		for (String[] kv : profile) {
			u.put(kv[0], kv[1]);
			PrefrenceUtils.saveUser(kv[0], kv[1], RuntimeEnvironment.getApplication());
		}
		u.put("RID", "7");
		u.put("MOBILE", PHONE);
		u.put("PASSWORD", "abc123");
		u.put("HEADIMGURL", "face.png");
		b.account.users.put(PHONE, u);
		PrefrenceUtils.saveUser("userId", "7", RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("MOBILE", PHONE, RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("photo", "face.png", RuntimeEnvironment.getApplication());
		return b;
	}

	/** The profile screen, and the screen that a click on one of its rows opens. */
	static <T extends Activity> T openFromProfile(String row, Class<T> cls) {
		MemberInfoActivity m = Robolectric.buildActivity(MemberInfoActivity.class).setup().get();
		Stand.click(m, row);
		Intent next = shadowOf(m).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static String text(Activity a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	static String pref(String key) {
		return PrefrenceUtils.getStringUser(key, RuntimeEnvironment.getApplication());
	}

	@Before
	public void setUp() {
		b = loggedIn();
		a = Robolectric.buildActivity(MemberInfoActivity.class).setup().visible().get();
		Stand.settle();
	}

	@Test
	public void showsMyProfileAndAvatar() {
		assertEquals("zhang", text(a, "tv_username"));
		assertEquals("张三", text(a, "tv_relname"));
		assertEquals("男", text(a, "tv_sex"));
		assertEquals("本科", text(a, "tv_school"));
		assertEquals(PHONE, text(a, "tv_number"));
		assertEquals("150", text(a, "tv_ptn"));
		assertTrue(avatarOtherThan(null) instanceof GlideBitmapDrawable);
	}

	/** The avatar once Glide has shown a picture other than old (it loads in the background). */
	private Object avatarOtherThan(Object old) {
		ImageView civ = (ImageView) Stand.view(a, "civ_head_portrait");
		for (int i = 0; i < 50 && (civ.getDrawable() == null || civ.getDrawable() == old); i++) {
			Stand.settle();
		}
		return civ.getDrawable();
	}

	/** Puts a photo in the phone's gallery, picks it in the picker and hands the result back. */
	private void pickAvatar() throws Exception {
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/me.png");
		picture.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(60, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
		Stand.click(a, "civ_head_portrait");
		Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
		ImageSelectorActivity p = Robolectric.buildActivity(ImageSelectorActivity.class, pick).setup().visible().get();
		Stand.settle();
		Stand.click(p, "select_item");
		assertTrue(p.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		Stand.settle();
	}

	@Test
	public void changesTheAvatar() throws Exception {
		Object shown = avatarOtherThan(null);
		pickAvatar();
		String photo = pref("photo");
		assertEquals("头像修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals(photo, b.account.byId("7").get("HEADIMGURL"));
		assertNotNull(b.images.get(photo));
		assertNotSame(shown, avatarOtherThan(shown));
	}

	@Test
	public void avatarUploadRefused() throws Exception {
		b.account.users.clear();
		int stored = b.images.size();
		pickAvatar();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		assertEquals("face.png", pref("photo"));
		assertEquals(stored, b.images.size());
	}

	@Test
	public void editsBirthdayAndSex() {
		Stand.click(a, "rl_birthday");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		((DatePicker) d.findViewById(R.id.datePicker)).updateDate(2000, 4, 6);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();
		Stand.click(a, "rl_sex");
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = pw.getContentView().findViewById(R.id.lv_pw);
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		Stand.settle();
		assertFalse(pw.isShowing());
		assertEquals("2000年5月6日", text(a, "tv_birthday"));
		assertEquals("女", text(a, "tv_sex"));
		assertEquals("2000年5月6日", b.account.byId("7").get("BIRTHDATE"));
		assertEquals("女", b.account.byId("7").get("SEX"));
	}
}
