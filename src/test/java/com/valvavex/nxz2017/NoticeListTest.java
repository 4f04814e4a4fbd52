package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NoticeListTest {

	@Before
	public void setUp() {
		Stand.backend();
	}

	private static ListView open(String communityId) {
		PrefrenceUtils.saveUser("COMMUNITYID", communityId, RuntimeEnvironment.getApplication());
		NoticeList a = Robolectric.setupActivity(NoticeList.class);
		ListView list = (ListView) Stand.view(a, "message_listView1");
		BillListTest.until(() -> list.getAdapter() != null || ShadowToast.getLatestToast() != null);
		return list;
	}

	@Test
	public void myCommunitysNoticesNewestFirst() {
		ListView list = open("11");
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("消防演练", BillListTest.text(row, R.id.title));
		assertEquals("2017-10-08 10:00:00", BillListTest.text(row, R.id.date));
		assertEquals("10月15日上午9点在中心广场进行消防演练，欢迎业主参加。", BillListTest.text(row, R.id.content));
	}

	@Test
	public void aCommunityWithoutNoticesShowsNone() {
		assertNull(open("21").getAdapter());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
