package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackListTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000001", "abc123");
		PrefrenceUtils.saveUser("userId", "7", RuntimeEnvironment.getApplication());
		PrefrenceUtils.saveUser("COMMUNITYID", "11", RuntimeEnvironment.getApplication());
	}

	@Test
	public void aSubmittedComplaintIsListed() {
		FeedbackList.isRefresh = true;
		ActivityController<FeedbackList> c = Robolectric.buildActivity(FeedbackList.class).setup();
		ListView list = (ListView) Stand.view(c.get(), "message_listView1");
		Stand.settle();
		assertNull(list.getAdapter());

		Stand.click(c.get(), "add_maintain");
		Intent next = shadowOf(c.get()).getNextStartedActivity();
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
		Stand.click(f, "tx_complaints");
		Stand.type(f, "et_content", "楼道灯坏了很久没人修");
		Stand.click(f, "tv_submit");
		BillListTest.until(f::isFinishing);
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(f.isFinishing());

		c.pause().resume();
		BillListTest.until(() -> list.getAdapter() != null);
		assertEquals(1, list.getAdapter().getCount());
		android.view.View row = list.getAdapter().getView(0, null, list);
		assertEquals("投诉", BillListTest.text(row, R.id.title));
		assertEquals("楼道灯坏了很久没人修", BillListTest.text(row, R.id.content));
	}

	@Test
	public void emptyContentIsRefused() {
		FeedbackActivity f = Robolectric.setupActivity(FeedbackActivity.class);
		Stand.type(f, "et_title", "标题");
		Stand.click(f, "tv_submit");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.service.suggestions.isEmpty());
	}
}
