package com.valvavex.nxz2017;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.view.SwitchButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Settings: do-not-disturb, version check and download, cache, hotline, notice permission, log out. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
		Resident.login(b);
	}

	private static SetActivity open() {
		SetActivity a = Robolectric.buildActivity(SetActivity.class).setup().get();
		Stand.settle();
		return a;
	}

	/** Clicks the row, then the dialog's confirm button. */
	private static void confirm(SetActivity a, String row) {
		Stand.click(a, row);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d instanceof AlertDialog) {
			((AlertDialog) d).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		} else {
			d.findViewById(R.id.tv_confirm).performClick();
		}
		Stand.settle();
	}

	private static String text(SetActivity a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	@Test
	public void doNotDisturbIsReadAndSwitched() {
		b.home.noDisturb.put(Resident.ID, "T");
		SetActivity a = open();
		SwitchButton dnd = (SwitchButton) Stand.view(a, "sb_dnd");
		assertTrue(dnd.isOn());
		Stand.click(a, "sb_dnd");
		assertEquals("勿扰模式已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals("F", b.home.noDisturb.get(Resident.ID));
	}

	@Test
	public void newVersionIsDownloadedAndInstalled() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SetActivity a = open();
		assertEquals("版本升级(当前V1.0)", text(a, "tv_current_versions"));
		confirm(a, "rel_versions");
		assertEquals("通知栏下载中", ShadowToast.getTextOfLatestToast());
		Intent[] install = new Intent[1];
		Tabs.until(() -> (install[0] = Tabs.started(a)) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertArrayEquals(b.images.get("nxz_v2.apk"), Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));
	}

	@Test
	public void currentVersionNeedsNoUpdate() {
		b.home.release.put("VERSIONNUMBER", "1");
		SetActivity a = open();
		Stand.click(a, "rel_versions");
		assertEquals("当前已是最新版本了", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cacheIsMeasuredAndCleared() throws Exception {
		Files.write(new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "pic.jpg").toPath(), new byte[2048]);
		SetActivity a = open();
		Tabs.until(() -> text(a, "tv_clean_cache").contains("KB"));
		assertEquals("清除缓存(2.00KB)", text(a, "tv_clean_cache"));
		confirm(a, "rel_clean_cache");
		Tabs.until(() -> !text(a, "tv_clean_cache").contains("KB"));
		assertEquals("清除缓存(0.0Byte)", text(a, "tv_clean_cache"));
	}

	@Test
	public void hotlineIsCalled() {
		Tabs.prefs("SERVICEPHONE", "400-000-0000");
		SetActivity a = open();
		assertEquals("400-000-0000", text(a, "tv_hotPhone"));
		confirm(a, "rel_phone");
		Intent call = Tabs.started(a);
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-000-0000", call.getDataString());
	}

	@Test
	public void noticePermissionOpensThePhoneSettings() {
		SetActivity a = open();
		confirm(a, "rl_notice");
		assertEquals("miui.intent.action.APP_PERM_EDITOR", Tabs.started(a).getAction());
	}

	@Test
	public void logOutClosesEveryScreen() {
		Tabs.prefs("ISLOGIN", "true", "LOGIN_MOBILE", Resident.MOBILE);
		Start_Main home = Tabs.open(null);
		SetActivity a = open();
		confirm(a, "rel_exit");
		assertTrue(home.isFinishing() && a.isFinishing());
		assertEquals("0", Tabs.pref("state"));
		assertEquals(Resident.MOBILE, Tabs.pref("LOGIN_MOBILE"));
		Tabs.opens(a, null, Login_Activity.class);
		assertEquals(View.GONE, Stand.view(open(), "rel_exit").getVisibility());
	}
}
