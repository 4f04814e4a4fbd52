package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HouseLeaseListTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
	}

	private static String text(android.app.Activity a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	/** The list with a new lease of 翠苑小区1栋0101 (two pictures) on top; its row opened. */
	private HouseLease_detail openDetail() {
		b.housing.addLease(Resident.ID, Resident.house(b, true), "三室一厅", 3500, "南北通透，拎包入住", "lease_1.jpg,lease_2.jpg");
		HouseLeaseList list = Robolectric.buildActivity(HouseLeaseList.class).setup().get();
		Stand.settle();
		ListView lv = (ListView) Stand.view(list, "lv_lease");
		assertEquals(b.housing.leases.size(), lv.getAdapter().getCount());
		lv.performItemClick(null, 0, 0);
		Intent next = shadowOf(list).getNextStartedActivity();
		return Robolectric.buildActivity(HouseLease_detail.class, next).setup().visible().get();
	}

	@Test
	public void showsALeaseWithItsPictures() {
		HouseLease_detail d = openDetail();
		assertEquals("翠苑小区1栋0101", text(d, "tv_address"));
		assertEquals("3500元", text(d, "tv_price"));
		assertEquals("89.5㎡", text(d, "tv_area"));
		assertEquals("张三:", text(d, "tv_name"));

		ViewPager pager = (ViewPager) ((Banner) Stand.view(d, "banner")).getChildAt(0);
		assertEquals(2, pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		assertEquals(ImagePagerActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void callsTheLandlord() {
		HouseLease_detail d = openDetail();
		Stand.click(d, "btn_call_phone");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();
		Intent call = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + Resident.MOBILE, call.getDataString());
	}

	@Test
	public void noLeasesSaysSo() {
		Tabs.prefs("COMMUNITYID", "21");
		Robolectric.buildActivity(HouseLeaseList.class).setup();
		Stand.settle();
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
