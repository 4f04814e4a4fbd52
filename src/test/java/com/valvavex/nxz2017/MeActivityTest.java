package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.Tabs.opens;
import static com.valvavex.nxz2017.Tabs.prefs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.TextView;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Duration;

/** The Me tab: the header by state and each row with its login and house checks. */
@RunWith(RobolectricTestRunner.class)
public class MeActivityTest {

	@Before
	public void setUp() {
		Stand.backend();
	}

	@Test
	public void rowsCheckLoginAndHouse() {
		prefs("state", "0");
		Start_Main a = Tabs.open("tab_me");
		assertEquals("登录/注册", ((TextView) Stand.view(a, "textView12")).getText().toString());
		Stand.click(a, "my_hous");
		opens(a, "请先登录", Login_Activity.class);
		Stand.click(a, "myorder");
		opens(a, "请先登录", Login_Activity.class);

		prefs("state", "1");
		a = Tabs.open("tab_me");
		Stand.click(a, "my_hous");
		opens(a, null, HousingList.class);
		Stand.click(a, "rel_layout12");
		opens(a, "请先认证房屋", HousingList.class);
		Stand.click(a, "textView12");
		opens(a, null, HousingAuthorityActivity.class);

		prefs("state", "3");
		a = Tabs.open("tab_me");
		Stand.click(a, "openrecord");
		opens(a, "您的房屋正在审核中,请审核通过后重试", HousingList.class);
		Stand.click(a, "rel_layout3");
		opens(a, null, SetActivity.class);
	}

	@Test
	public void approvedUserOpensEveryRow() {
		prefs("state", "2", "HOUSING", "翠苑小区1栋1单元0101室");
		Start_Main a = Tabs.open("tab_me");
		assertEquals("翠苑小区1栋1单元0101室", ((TextView) Stand.view(a, "textView12")).getText().toString());
		String[] rows = {"me_image", "my_hous", "myorder", "rel_layout12", "address", "openrecord", "number_layout",
				"re_bjrecord", "rel_layout3", "rel_layout10", "rel_layout11", "rel_door", "textView12"};
		Class<?>[] screens = {MemberInfoActivity.class, HousingList.class, OrderActivity.class, FaceListActivity.class,
				AddressManageActivity1.class, OpenDoorRecordActivity.class, FixedPhoneActivity.class, SmartHomeActivity.class,
				SetActivity.class, SetPwdActivity.class, IndoorUnitActivity.class, MACDoorActivity.class, HousingList.class};
		for (int i = 0; i < rows.length; i++) {
			Stand.click(a, rows[i]);
			opens(a, null, screens[i]);
		}
	}

	@Test
	public void pullToRefreshThenTheTabGoesAway() throws Exception {
		prefs("state", "0");
		Start_Main a = Tabs.open("tab_me");
		Fragment me = null;
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			me = f instanceof Me_Activity ? f : me;
		}
		SwipeRefreshLayout srl = (SwipeRefreshLayout) me.getView().findViewById(R.id.main_srl_view);
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(srl)).onRefresh();
		a.getSupportFragmentManager().beginTransaction().remove(me).commitNow();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
