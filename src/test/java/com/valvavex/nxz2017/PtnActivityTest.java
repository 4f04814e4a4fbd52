package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavex.widget.HoloCircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PtnActivityTest {

	@Test
	public void showsMyPointsOnTheRing() {
		MemberInfoActivityTest.loggedIn();
		PtnActivity a = MemberInfoActivityTest.openFromProfile("rl_ptn", PtnActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// 150 points: the second fifth of the ring, and the counter runs up to 0.4 * 150 * 5
		assertEquals(0.4f, ((HoloCircularProgressBar) a.findViewById(R.id.holoCircularProgressBar)).getProgress(), 1e-6);
		assertEquals("300", MemberInfoActivityTest.text(a, "tv_integral_num"));
	}
}
