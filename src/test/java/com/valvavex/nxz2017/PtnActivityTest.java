package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvavex.util.PrefrenceUtils;
import com.valvavex.widget.HoloCircularProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PtnActivityTest {

	@Test
	public void showsMyPointsOnTheRing() {
		MemberInfoActivityTest.loggedIn();
		PtnActivity a = MemberInfoActivityTest.openFromProfile("rl_ptn", PtnActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// 150 points: the second fifth of the ring, and the counter runs up to the points
		assertEquals(0.4f, ((HoloCircularProgressBar) a.findViewById(R.id.holoCircularProgressBar)).getProgress(), 1e-6);
		assertEquals("150", MemberInfoActivityTest.text(a, "tv_integral_num"));
	}

	@Test
	public void eightHundredPointsFillTheRingOfAnApprentice() throws Exception {
		PrefrenceUtils.saveUser("PTNADDUP", "800", RuntimeEnvironment.getApplication());
		PtnActivity a = Robolectric.setupActivity(PtnActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(1f, ((HoloCircularProgressBar) a.findViewById(R.id.holoCircularProgressBar)).getProgress(), 1e-6);
		assertEquals("800", MemberInfoActivityTest.text(a, "tv_integral_num"));
		Field rank = PtnActivity.class.getDeclaredField("type");
		rank.setAccessible(true);
		assertEquals(" 开门学徒", rank.get(a));
	}
}
