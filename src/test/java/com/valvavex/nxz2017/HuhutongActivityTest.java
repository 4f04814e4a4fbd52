package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvavex.chad4.AudioConverseActivity;
import com.valvavex.chad4.VideoConverseActivity;
import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** The intercom dial pad: dial a home's number and call it by audio or video. */
@RunWith(RobolectricTestRunner.class)
public class HuhutongActivityTest {
	private Backend backend;
	private Activity a;

	@Before
	public void setUp() {
		backend = Stand.backend();
		resident("13800000002", "21");
		resident("13800000003", "22");
		a = Robolectric.buildActivity(HuhutongActivity.class).setup().get();
		PrefrenceUtils.saveUser("COMMUNITYID", "5", a);
		PrefrenceUtils.saveUser("MOBILE", "13800000001", a);
	}

	/** A user living at community 5, block 1, cell 2, room 0304. */
	private void resident(String mobile, String rid) {
		Map<String, Object> u = new HashMap<>();
		u.put("RID", rid);
		u.put("MOBILE", mobile);
		backend.account.users.put(mobile, u);
		Map<String, Object> h = new HashMap<>();
		h.put("COMMUNITYID", 5);
		h.put("BLOCKNO", "1");
		h.put("CELLNO", "2");
		h.put("UNITNO", "0304");
		h.put("UNITID", 77);
		h.put("STATE", "T");
		backend.account.housesOf(rid).add(h);
	}

	private void dial(String number) {
		for (char c : number.toCharArray()) {
			Stand.click(a, "btn_" + c);
		}
	}

	private String number() {
		return ((TextView) Stand.view(a, "edtNumber")).getText().toString();
	}

	/** The call screen started by that button (the first request of a run may take a while). */
	private Intent call(String button) {
		Stand.click(a, button);
		Intent next = shadowOf(a).getNextStartedActivity();
		for (int i = 0; next == null && i < 20; i++) {
			Stand.settle();
			next = shadowOf(a).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void dialAHomeByAudioAndByVideo() {
		dial("010203049");
		Stand.click(a, "btnCancel");
		assertEquals("01020304", number());
		Intent audio = call("huhubohao");
		assertEquals(AudioConverseActivity.class.getName(), audio.getComponent().getClassName());
		assertEquals("1栋2单元0304室", audio.getStringExtra("userName"));
		assertEquals("13800000002", audio.getStringExtra("userId"));
		assertEquals("13800000001", audio.getStringExtra("call_phone"));
		assertEquals(1, audio.getIntExtra("call_type", 0));
		assertEquals("13800000002|13800000003", PrefrenceUtils.getStringUser("PHONE_ARRAY", a));

		Intent video = call("huhuvideo");
		assertEquals(VideoConverseActivity.class.getName(), video.getComponent().getClassName());
		assertEquals("2", PrefrenceUtils.getStringUser("CALL_TYPE_HUHU", a));
	}

	@Test
	public void numberChecks() {
		Stand.click(a, "huhubohao");
		assertEquals("呼叫号码不能为空", ShadowToast.getTextOfLatestToast());
		dial("0102030");
		Stand.click(a, "huhubohao");
		assertEquals("呼叫格式有误", ShadowToast.getTextOfLatestToast());
		dial("5");
		Stand.click(a, "huhubohao");
		for (int i = 0; i < 20 && !"该房号没有住户".equals(ShadowToast.getTextOfLatestToast()); i++) {
			Stand.settle();
		}
		assertEquals("该房号没有住户", ShadowToast.getTextOfLatestToast());
		PrefrenceUtils.saveUser("CALLINFO", "5010305", a);
		Stand.click(a, "huhuvideo");
		assertEquals("不能呼叫自己", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void helpToggles() {
		View help = Stand.view(a, "tv_help");
		Stand.click(a, "shiyongzhinan");
		assertEquals(View.VISIBLE, help.getVisibility());
		Stand.click(a, "iv_guide");
		assertEquals(View.INVISIBLE, help.getVisibility());
	}

	@Test
	public void showToastFromTheMainThreadOrAWorker() throws InterruptedException {
		((MBaseActivity) a).showToast("主线程");
		assertEquals("主线程", ShadowToast.getTextOfLatestToast());
		Thread worker = new Thread(() -> ((MBaseActivity) a).showToast("后台"));
		worker.setDaemon(true);
		worker.start();
		worker.join(2000);
		assertFalse(worker.isAlive());
		Stand.settle();
		assertEquals("后台", ShadowToast.getTextOfLatestToast());
	}
}
