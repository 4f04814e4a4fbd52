package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ContactPropertyListTest {

	@Before
	public void setUp() {
		Stand.backend();
	}

	private static ContactPropertyList open(String communityId) {
		PrefrenceUtils.saveUser("COMMUNITYID", communityId, RuntimeEnvironment.getApplication());
		ContactPropertyList a = Robolectric.buildActivity(ContactPropertyList.class).setup().get();
		Stand.settle();
		return a;
	}

	@Test
	public void listsTheContactsAndCallsOne() {
		ContactPropertyList a = open("11");
		ListView lv = (ListView) Stand.view(a, "message_listView1");
		assertEquals(2, lv.getAdapter().getCount());
		lv.performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("保安值班室:057188880002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();

		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:057188880002", call.getDataString());
	}

	@Test
	public void aRefreshThatFindsNoContactsKeepsTheShownOnesCallable() throws Exception {
		ContactPropertyList a = open("11");
		PrefrenceUtils.saveUser("COMMUNITYID", "21", RuntimeEnvironment.getApplication());
		java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
		f.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) f.get(Stand.view(a, "main_srl_view"))).onRefresh();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		BillListTest.until(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前没有物业联系方式！", ShadowToast.getTextOfLatestToast());
		((ListView) Stand.view(a, "message_listView1")).performItemClick(null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("保安值班室:057188880002", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}

	@Test
	public void aCommunityWithoutContactsSaysSo() {
		open("21");
		assertEquals("当前没有物业联系方式！", ShadowToast.getTextOfLatestToast());
	}
}
