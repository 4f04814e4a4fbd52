package com.valvavex.nxz2017;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.IndoorUnit;
import com.valvavex.host.SmartApi;
import com.valvavex.host.Stand;
import com.valvavex.nxz2017.vo.SmartControl;
import com.valvavex.util.DataPaser;
import com.valvavex.util.PrefrenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

/** Test support for the smart-home screens: a signed-in user whose flat has an indoor unit. */
final class SmartStand {

	static final String MAC = "AA:BB:CC:00:11:22";
	static SmartApi smart;
	static int unitId;

	private SmartStand() {
	}

	/** A fresh backend, a signed-in user in house 7, and an installed unit with these devices. */
	static void flat(String... types) {
		Backend b = Stand.backend();
		smart = SmartApi.current;
		Context ctx = RuntimeEnvironment.getApplication();
		PrefrenceUtils.saveUser("userId", "42", ctx);
		PrefrenceUtils.saveUser("UNITID", "7", ctx);
		unitId = ((Number) IndoorUnit.install(ctx, MAC, types).get("INDOORUNITID")).intValue();
	}

	/** The unit's device of this TYPE. */
	static Map<String, Object> cell(String type) {
		for (Map<String, Object> c : smart.cellsOf(unitId)) {
			if (c.get("TYPE").equals(type)) {
				return c;
			}
		}
		throw new IllegalArgumentException(type);
	}

	/** The device of this TYPE as the app parses it. */
	static SmartControl info(String type) {
		return DataPaser.json2Bean(Backend.GSON.toJson(cell(type)), SmartControl.class);
	}

	/** A fragment shown in a plain activity (nothing in the app hosts it). */
	static FragmentActivity host(Fragment f) {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
		Stand.settle();
		return a;
	}

	static <T extends Activity> T start(Class<T> cls, String extra, Object value) {
		Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extra != null) {
			it.putExtra(extra, (Serializable) value);
		}
		T a = Robolectric.buildActivity(cls, it).setup().get();
		Stand.settle();
		return a;
	}

	/** Starts the activity that this one started last. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
		Intent it = shadowOf(from).getNextStartedActivity();
		T a = (T) Robolectric.buildActivity(Class.forName(it.getComponent().getClassName()).asSubclass(Activity.class), it)
				.setup().get();
		Stand.settle();
		return a;
	}

	/** The texts of a list or grid row, as shown, joined by " ". */
	static String row(AbsListView list, int pos) {
		StringBuilder sb = new StringBuilder();
		texts(list.getAdapter().getView(pos, null, list), sb);
		return sb.toString().trim();
	}

	static int rows(AbsListView list) {
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append(' ');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	static void tap(AbsListView list, int pos) {
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(pos), pos, pos);
		Stand.settle();
	}

	static void longPress(AbsListView list, int pos) {
		shadowOf(list).populateItems();
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(pos), pos, pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The page shown in an editor's fragment container (the other types' pages stay hidden there). */
	static View page(Activity a) {
		ViewGroup pages = (ViewGroup) a.findViewById(R.id.fragment);
		for (int i = pages.getChildCount() - 1; i >= 0; i--) {
			if (pages.getChildAt(i).getVisibility() == View.VISIBLE) {
				return pages.getChildAt(i);
			}
		}
		throw new IllegalStateException("no page shown");
	}

	/** The content of the popup window shown last. */
	static View popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/** Clicks a view of the dialog shown last. */
	static void inDialog(int id) {
		org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(id).performClick();
		Stand.settle();
	}

	/** Settles until the condition holds (a reply that sets off another request), at most 10 s. */
	static void until(java.util.function.BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Stand.settle();
		}
	}

	/** Lets this time pass, on the clock (a Timer's timeout) and on the main looper (a delayed post). */
	static void waitMs(long ms) throws InterruptedException {
		Thread.sleep(ms);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
		Stand.settle();
	}
}
