package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.view.CommonHintDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuestPassActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
		Resident.house(b, true);
	}

	private static GuestPassAddActivity addPass(String phone) {
		GuestPassAddActivity a = Robolectric.buildActivity(GuestPassAddActivity.class).setup().get();
		Stand.type(a, "et_phone", phone);
		Stand.click(a, "tv_submit");
		return a;
	}

	private static ListView list() {
		GuestPassActivity a = Robolectric.buildActivity(GuestPassActivity.class).setup().get();
		Stand.settle();
		return (ListView) Stand.view(a, "message_listView1");
	}

	/** Taps 删除 on a row and confirms in the dialog. */
	private static void delete(ListView lv, int position) {
		lv.getAdapter().getView(position, null, lv).findViewById(R.id.tv_delete).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof CommonHintDialog);
		assertEquals("确定删除该访客通行吗？", ((TextView) dialog.findViewById(R.id.tv_hint_content)).getText().toString());
		dialog.findViewById(R.id.tv_confirm).performClick();
		Stand.settle();
	}

	private static String row(ListView lv, int position) {
		View v = lv.getAdapter().getView(position, null, lv);
		return ((TextView) v.findViewById(R.id.tv_phone)).getText().toString();
	}

	@Test
	public void addsAPassWithAPassword() {
		GuestPassActivity.isRefresh = false;
		GuestPassAddActivity a = addPass("13900000001");

		assertTrue(a.isFinishing());
		assertTrue(GuestPassActivity.isRefresh);
		assertTrue(ShadowToast.getTextOfLatestToast().matches("访客密码：\\d{6}"));
		assertEquals("13900000001", b.housing.guests.get(0).get("PHONE"));
	}

	@Test
	public void listsMyPassesAndDeletesOne() {
		addPass("13900000001");
		addPass("13900000002");
		ListView lv = list();
		assertEquals(2, lv.getAdapter().getCount());
		delete(lv, 0);

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("C", b.housing.guests.get(0).get("STATUE"));
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("访客：13900000002", row(lv, 0));
	}

	@Test
	public void deletingTheLastPassEmptiesTheList() {
		addPass("13900000001");
		ListView lv = list();
		delete(lv, 0);
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void aPassClosedElsewhereCannotBeDeleted() {
		addPass("13900000001");
		ListView lv = list();
		b.housing.guests.get(0).put("STATUE", "C");
		delete(lv, 0);
		assertEquals("该访客通行已失效", ShadowToast.getTextOfLatestToast());
	}
}
