package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AdapterView;

import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** Test support for the tab host and the screens under it. */
final class Tabs {

	private Tabs() {
	}

	static void prefs(String... kv) {
		for (int i = 0; i < kv.length; i += 2) {
			PrefrenceUtils.saveUser(kv[i], kv[i + 1], RuntimeEnvironment.getApplication());
		}
	}

	static String pref(String key) {
		return PrefrenceUtils.getStringUser(key, RuntimeEnvironment.getApplication());
	}

	/** Start_Main as the launcher opens it, its first replies handled, on the tab given (null: home). */
	static Start_Main open(String tab) {
		MainActivity.isRefresh = true;
		MainActivity.isgetHous = true;
		Start_Main a = Robolectric.buildActivity(Start_Main.class).setup().get();
		Stand.settle();
		if (tab != null) {
			Stand.click(a, tab);
		}
		return a;
	}

	static void item(Activity a, String grid, int position) {
		((AdapterView<?>) Stand.view(a, grid)).performItemClick(null, position, position);
		Stand.settle();
	}

	/** The activity started next (from the screen or from the application), or null. */
	static Intent started(Activity a) {
		Intent i = shadowOf(a).getNextStartedActivity();
		return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Asserts the toast shown and the screen opened. */
	static void opens(Activity a, String toast, Class<?> cls) {
		if (toast != null) {
			assertEquals(toast, ShadowToast.getTextOfLatestToast());
		}
		Intent i = started(a);
		assertEquals(cls == null ? null : cls.getName(), i == null ? null : i.getComponent().getClassName());
	}

	/** Runs the main looper until the condition holds (work on the app's own threads), at most 5 s. */
	static void until(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 5000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}
}
