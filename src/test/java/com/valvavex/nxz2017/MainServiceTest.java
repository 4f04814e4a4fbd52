package com.valvavex.nxz2017;

import static com.valvavex.nxz2017.SmartStand.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.valvavex.host.Stand;
import com.valvavex.nxz2017.service.MainService;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The command path: Start_Main starts MainService, which sends each command to the indoor unit over IM. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

	private final List<String> got = new ArrayList<>();

	@Before
	public void setUp() {
		flat();
		UCSManager.addDevice("AABBCC001122", (from, content) -> {
			got.add(content);
			return null;
		});
	}

	private void command() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("smart.control").putExtra("type", 2)
				.putExtra("uid", "9").putExtra("status", 1));
		Stand.settle();
	}

	@Test
	public void startMainStartsIt() {
		start(Start_Main.class, null, null);
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(MainService.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void sendsACommandToTheSelectedUnit() {
		command();
		assertEquals(List.of("2|null|9|1|null|null|null|null|null|null|null|null|null"), got);
	}

	@Test
	public void sendsNothingWhileTheImIsDown() {
		UCSManager.disconnect();
		command();
		assertTrue(got.isEmpty());
	}
}
