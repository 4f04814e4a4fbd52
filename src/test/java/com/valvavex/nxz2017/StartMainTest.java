package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.service.MainService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The tab host: its three pages, the service it starts, the page refreshed when coming back. */
@RunWith(RobolectricTestRunner.class)
public class StartMainTest {

	@Before
	public void setUp() {
		Stand.backend();
	}

	private static Fragment shown(Start_Main a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f.isVisible() && (f instanceof MainActivity || f instanceof SmartHome || f instanceof Me_Activity)) {
				return f;
			}
		}
		return null;
	}

	@Test
	public void tabsShowTheirPages() {
		Start_Main a = Tabs.open(null);
		assertTrue(shown(a) instanceof MainActivity);
		assertEquals(MainService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		Stand.click(a, "tab_smart");
		assertTrue(shown(a) instanceof SmartHome);
		Stand.click(a, "tab_me");
		assertTrue(shown(a) instanceof Me_Activity);
		Stand.click(a, "tab_home");
		assertTrue(shown(a) instanceof MainActivity);
	}

	@Test
	public void thePageShownIsRefreshedWhenComingBack() {
		ActivityController<Start_Main> c = Robolectric.buildActivity(Start_Main.class).setup();
		Stand.click(c.get(), "tab_me");
		Tabs.prefs("state", "1");
		c.pause().stop().restart().start().resume();
		assertEquals("您尚未认证（点击认证房屋）", ((TextView) Stand.view(c.get(), "textView12")).getText().toString());
	}
}
