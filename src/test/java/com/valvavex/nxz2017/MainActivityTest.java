package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.Tabs.opens;
import static com.valvavex.nxz2017.Tabs.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The home tab: header, ads, priority shops, the first notice, my unit, the function grid. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
	}

	private static String text(Start_Main a, String id) {
		return ((TextView) Stand.view(a, id)).getText().toString();
	}

	/** A resident whose approved house was stored at login (its operator is 501). */
	private void approved(String operId) {
		Resident.house(b, true);
		prefs("OPERID", operId);
	}

	@Test
	public void gridAndHeaderAreGatedByState() {
		String[][] cases = {{"0", "您尚未登录（点击登录）", "请先登录"}, {"1", "您尚未认证（点击认证房屋）", "请先验证房屋"},
				{"3", "房屋尚未通过审核(审核中)", "您的房屋正在审核中,请审核通过后重试"}};
		Class<?>[] header = {Login_Activity.class, HousingAuthorityActivity.class, HousingList.class};
		Class<?>[] grid = {Login_Activity.class, HousingList.class, HousingList.class};
		for (int i = 0; i < cases.length; i++) {
			prefs("state", cases[i][0]);
			Start_Main a = Tabs.open(null);
			assertEquals(cases[i][1], text(a, "main_textView01"));
			Tabs.item(a, "function_grid", 1);
			opens(a, cases[i][2], grid[i]);
			Stand.click(a, "main_textView01");
			opens(a, null, header[i]);
		}
	}

	@Test
	public void aNewHomePageAfterLoggingOutAndInAgainShowsTheState() {
		Resident.login(b);
		b.account.users.get(Resident.MOBILE).put("PASSWORD", "abc123");
		Tabs.open(null);
		SetActivity set = Robolectric.setupActivity(SetActivity.class);
		Stand.click(set, "rel_exit");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Login_Activity login = Robolectric.setupActivity(Login_Activity.class);
		Stand.type(login, "login_editText1", Resident.MOBILE);
		Stand.type(login, "login_editText2", "abc123");
		Stand.click(login, "login_textView04");

		Start_Main a = Robolectric.buildActivity(Start_Main.class, Tabs.started(login)).setup().get();
		Stand.settle();
		assertEquals("您尚未认证（点击认证房屋）", text(a, "main_textView01"));
		Stand.click(a, "main_textView01");
		opens(a, null, HousingAuthorityActivity.class);
	}

	@Test
	public void approvedUserOpensEveryFunction() {
		approved("0");
		Start_Main a = Tabs.open(null);
		Class<?>[] screens = {MyQrCodeActivity.class, BillList.class, GuestPassActivity.class, NoticeList.class, null,
				ContactPropertyList.class, MaintainList.class, NeighborhoodActivity.class, SmartParkingActivity.class,
				HouseLeaseList.class, FeedbackList.class};
		for (int i = 0; i < screens.length; i++) {
			if (screens[i] != null) {
				Tabs.item(a, "function_grid", i);
				opens(a, null, screens[i]);
			}
		}
		Tabs.item(a, "function_grid", 4);
		opens(a, "请打开蓝牙", null);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Tabs.item(a, "function_grid", 4);
		opens(a, null, BlueToothActivity.class);
		Tabs.item(a, "function_grid", 11);
		opens(a, "消息通道未连接", null);
		Stand.click(a, "tv_more");
		opens(a, null, NoticeList.class);
		Stand.click(a, "main_imageView02");
		opens(a, null, HuhutongActivity.class);
	}

	@Test
	public void showsAdsShopsNoticeAndMyHouse() {
		approved("501");
		Start_Main a = Tabs.open(null);

		assertEquals(View.VISIBLE, Stand.view(a, "main_banner").getVisibility());
		assertEquals("邻里便利店", text(a, "tv_priority1"));
		assertEquals("鲜果园", text(a, "tv_priority2"));
		assertEquals("消防演练", text(a, "tv_notice"));
		assertEquals("翠苑小区1栋1单元0101室(点击切换)", text(a, "main_textView01"));
		assertEquals("2", Tabs.pref("state"));

		ViewGroup pager = (ViewGroup) ((ViewGroup) Stand.view(a, "main_banner")).getChildAt(0);
		pager.getChildAt(0).performClick();
		assertEquals("春季家电节", Tabs.started(a).getStringExtra("TITLE"));
		Stand.click(a, "main_linearLayout09");
		assertEquals(1, Tabs.started(a).getIntExtra("SHOPID", 0));
	}

	@Test
	public void withoutAdsShowsThePlaceholder() {
		approved("502");
		Start_Main a = Tabs.open(null);

		assertEquals(View.VISIBLE, Stand.view(a, "main_banner1").getVisibility());
		assertEquals(View.GONE, Stand.view(a, "main_banner").getVisibility());
	}

	/** The user pulls the home page down. */
	private static SwipeRefreshLayout pull(Start_Main a) throws Exception {
		SwipeRefreshLayout srl = (SwipeRefreshLayout) Stand.view(a, "main_srl_view");
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
		return srl;
	}

	@Test
	public void pullToRefreshReadsMyHousesAgain() throws Exception {
		approved("501");
		Start_Main a = Tabs.open(null);
		b.account.housesOf(Resident.ID).clear();

		SwipeRefreshLayout srl = pull(a);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Stand.settle();

		assertEquals("1", Tabs.pref("state"));
		assertEquals("您尚未认证（点击认证房屋）", text(a, "main_textView01"));
		assertTrue(!srl.isRefreshing());
	}

	@Test
	public void leavingTheHomeWithinTwoSecondsOfAPull() throws Exception {
		ActivityController<Start_Main> c = Robolectric.buildActivity(Start_Main.class).setup();
		Stand.settle();
		pull(c.get());
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(c.get().isDestroyed());
	}

	@Test
	public void anEmptyNoticeListStillReadsMyHouses() {
		approved("501");
		b.route("/appcity/getNotice.do", r -> {
			Map<String, Object> m = Backend.ok("成功");
			m.put("data", List.of());
			return m;
		});
		b.account.housesOf(Resident.ID).clear();
		Start_Main a = Tabs.open(null);

		assertEquals("您尚未认证（点击认证房屋）", text(a, "main_textView01"));
	}

	@Test
	public void aNewHomePageWithNothingToRefreshOpensTheLogin() {
		Start_Main a = Tabs.open(null);
		MainActivity home = new MainActivity();
		a.getSupportFragmentManager().beginTransaction().add(R.id.main_content, home).commitNow();
		home.getView().findViewById(R.id.main_textView01).performClick();
		opens(a, null, Login_Activity.class);
	}
}
