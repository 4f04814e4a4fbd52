package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.fragment.BillListFragment2;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BillListTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000001", "abc123");
		PrefrenceUtils.saveUser("userId", "7", RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("UNITID", "10101", RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("HOUSING", "翠苑小区1栋0101", RuntimeEnvironment.getApplication());
	}

	/** Lets the main looper run until the replies have made this true (a busy machine may be slow). */
	static void until(BooleanSupplier ok) {
		for (int i = 0; i < 100 && !ok.getAsBoolean(); i++) {
			Stand.settle();
		}
	}

	private static BillList open() {
		BillList a = Robolectric.setupActivity(BillList.class);
		until(() -> !a.getSupportFragmentManager().getFragments().isEmpty() || ShadowToast.getLatestToast() != null);
		return a;
	}

	/** The list of the unpaid (0) or paid (1) tab. */
	private static ListView tab(BillList a, int paid) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if ((f instanceof BillListFragment2) == (paid == 1)) {
				return (ListView) f.getView();
			}
		}
		throw new AssertionError("no tab " + paid);
	}

	private static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static String text(android.app.Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	@Test
	public void myBillsAreSplitIntoUnpaidAndPaid() {
		BillList a = open();
		assertEquals("翠苑小区1栋0101", text(a, R.id.title));
		assertEquals("3", text(a, R.id.tv_count));
		assertEquals("903.75元", text(a, R.id.tv_price));
		assertEquals(2, tab(a, 0).getAdapter().getCount());
		assertEquals("2017-09 ￥403.75", text(row(tab(a, 0), 0), R.id.title) + " " + text(row(tab(a, 0), 0), R.id.price));

		Stand.click(a, "tx_yjf");
		assertEquals(1, ((ViewPager) Stand.view(a, "pager")).getCurrentItem());
		assertEquals(1, tab(a, 1).getAdapter().getCount());
		assertEquals("2017-08", text(row(tab(a, 1), 0), R.id.title));
	}

	@Test
	public void pullToRefreshShowsANewBill() throws Exception {
		BillList a = open();
		Map<String, Object> bill = new LinkedHashMap<>(backend.service.bills.get(2));
		bill.put("UUID", "b-10101-201711");
		bill.put("BILLDATE", "2017-11");
		backend.service.bills.add(bill);

		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(Stand.view(a, "main_srl_view"))).onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		until(() -> text(a, R.id.tv_count).equals("4"));
		assertEquals("4", text(a, R.id.tv_count));
		assertEquals(3, tab(a, 0).getAdapter().getCount());
	}

	@Test
	public void theTabsKeepTheirBillsWhenTheScreenIsRecreated() {
		ActivityController<BillList> c = Robolectric.buildActivity(BillList.class).setup();
		until(() -> !c.get().getSupportFragmentManager().getFragments().isEmpty());
		BillList a = c.recreate().get();
		until(() -> text(a, R.id.tv_count).equals("3"));
		assertEquals(2, tab(a, 0).getAdapter().getCount());
		assertEquals(1, tab(a, 1).getAdapter().getCount());
	}

	@Test
	public void aUnitWithoutBillsIsTold() {
		PrefrenceUtils.saveUser("UNITID", "99999", RuntimeEnvironment.getApplication());
		open();
		assertEquals("沒有账单信息", ShadowToast.getTextOfLatestToast());
	}

	/** Taps a row: BillDetails opens with that bill, as the list asked for it. */
	private static ActivityController<BillDetails> details(BillList a, int paid) {
		row(tab(a, paid), 0).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(BillDetails.class.getName(), next.getComponent().getClassName());
		assertEquals(paid, next.getIntExtra("index", -1));
		ActivityController<BillDetails> c = Robolectric.buildActivity(BillDetails.class, next).setup();
		until(() -> ((ListView) Stand.view(c.get(), "message_listView1")).getAdapter() != null);
		return c;
	}

	@Test
	public void anUnpaidBillStaysUnpaidWhenThePaymentIsNotCompleted() {
		BillDetails d = details(open(), 0).get();
		assertEquals("403.75", text(d, R.id.price));
		ListView items = (ListView) Stand.view(d, "message_listView1");
		assertEquals(3, items.getAdapter().getCount());
		assertEquals("停车管理费 150.0 1 150.0", text(row(items, 2), R.id.name) + " " + text(row(items, 2), R.id.feilv) + " "
				+ text(row(items, 2), R.id.count) + " " + text(row(items, 2), R.id.price));
		assertEquals(View.VISIBLE, Stand.view(d, "tv_pay").getVisibility());

		Stand.click(d, "tv_pay");
		Intent pay = shadowOf(d).getNextStartedActivity();
		assertEquals("b-10101-201709", pay.getStringExtra("uuid"));
		PayActivity p = Robolectric.buildActivity(PayActivity.class, pay).setup().get();
		assertEquals("￥403.75", text(p, R.id.price));
		Stand.click(p, "tv_pay");
		until(() -> text(p, R.id.tv_state).startsWith("支付未完成"));
		assertTrue(text(p, R.id.tv_state).startsWith("支付未完成，账单仍未缴纳"));
		assertTrue(!p.isFinishing());
		assertEquals("N", backend.service.bills.get(1).get("BILLSTATE"));
	}

	@Test
	public void aPaidBillHasNoPayButton() {
		BillList a = open();
		Stand.click(a, "tx_yjf");
		BillDetails d = details(a, 1).get();
		assertEquals(2, ((ListView) Stand.view(d, "message_listView1")).getAdapter().getCount());
		assertEquals(View.GONE, Stand.view(d, "tv_pay").getVisibility());
	}
}
