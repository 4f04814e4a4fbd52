package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;
import com.yzxtcp.UCSManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Start_Main's unlock button: my keys (Main_UnLockPopuWindow) under the ad strip (Main_AdPopuWindow). */
@RunWith(RobolectricTestRunner.class)
public class UnLockPopuWindowTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
		Resident.house(b, true);
		PrefrenceUtils.saveUser("OPERID", "501", RuntimeEnvironment.getApplication());
	}

	private static PopupWindow unlock() {
		Start_Main a = Robolectric.buildActivity(Start_Main.class).setup().get();
		Stand.click(a, "main_unlock");
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static GridView grid(PopupWindow p) {
		return (GridView) p.getContentView().findViewById(R.id.unlock_gridview);
	}

	private static String key(GridView g, int position) {
		View v = g.getAdapter().getView(position, null, g);
		return ((TextView) v.findViewById(R.id.unlock_key)).getText() + " " + ((TextView) v.findViewById(R.id.state)).getText();
	}

	private static void tap(GridView g, int position) {
		g.performItemClick(null, position, position);
		Stand.settle();
	}

	@Test
	public void showsMyDoorKeysUnderTheAd() {
		PopupWindow p = unlock();
		GridView g = grid(p);

		assertEquals(3, g.getAdapter().getCount());
		assertEquals("翠苑小区东大门 在线", key(g, 0));
		assertEquals("翠苑小区北门 不在线", key(g, 1));
		assertEquals("1栋1单元门口机 在线", key(g, 2));
		PopupWindow ad = ReflectionHelpers.getField(p, "adPopuWindow");
		assertTrue(ad.isShowing());
		ImageView picture = (ImageView) ad.getContentView();
		assertNotEquals(R.drawable.default_image, shadowOf(picture.getDrawable()).getCreatedFromResId());
		p.getContentView().findViewById(R.id.linearLayout01).performClick();
		assertFalse(p.isShowing() || ad.isShowing());
	}

	@Test
	public void opensThroughTheServerWhenTheIntercomIsOffline() {
		PopupWindow p = unlock();
		tap(grid(p), 0);

		assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
		assertFalse(p.isShowing());
		assertEquals("翠苑小区东大门", b.door.records.get(0).get("LOCKNAME"));
	}

	@Test
	public void opensThroughTheIntercomWhenTheDoorUnitAnswers() {
		UCSManager.connect(RuntimeEnvironment.getApplication(), "token-7", null);
		GridView g = grid(unlock());
		tap(g, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Stand.settle();

		assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, b.door.records.size());
		assertEquals("I", b.door.records.get(0).get("TYPE"));
	}

	@Test
	public void fallsBackToTheServerWhenTheLockDoesNotAnswer() {
		UCSManager.addDevice("AC233F110101", (from, content) -> null);
		UCSManager.connect(RuntimeEnvironment.getApplication(), "token-7", null);
		GridView g = grid(unlock());
		tap(g, 2);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		Stand.settle();

		assertEquals("开门成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1栋1单元门口机", b.door.records.get(0).get("LOCKNAME"));
	}

	@Test
	public void anOfflineKeyDoesNotOpen() {
		tap(grid(unlock()), 1);

		assertEquals("请稍后，当前设备不在线", ShadowToast.getTextOfLatestToast());
		assertTrue(b.door.records.isEmpty());
	}

	@Test
	public void theServerRefusesAKeyNoLongerMine() {
		GridView g = grid(unlock());
		b.account.housesOf(Resident.ID).clear();
		tap(g, 0);

		assertEquals("您没有该门的钥匙", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void noKeysWhereMyHouseHasNoDoors() {
		PrefrenceUtils.saveUser("BLOCKID", "0", RuntimeEnvironment.getApplication());
		b.account.housesOf(Resident.ID).get(0).put("COMMUNITYID", 21);
		PrefrenceUtils.saveUser("COMMUNITYID", "21", RuntimeEnvironment.getApplication());
		unlock();

		assertEquals("当前没有钥匙！", ShadowToast.getTextOfLatestToast());
	}
}
