package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OpenDoorRecordActivityTest {

	@Before
	public void setUp() {
		Resident.house(Stand.backend(), true);
	}

	private static ListView records() {
		OpenDoorRecordActivity a = Robolectric.buildActivity(OpenDoorRecordActivity.class).setup().get();
		Stand.settle();
		return (ListView) Stand.view(a, "lv_record");
	}

	@Test
	public void listsTheDoorsIOpened() {
		Start_Main main = Robolectric.buildActivity(Start_Main.class).setup().get();
		Stand.click(main, "main_unlock");
		GridView keys = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.unlock_gridview);
		keys.performItemClick(null, 2, 2);
		Stand.settle();
		ListView lv = records();

		assertEquals(1, lv.getAdapter().getCount());
		TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1);
		assertEquals("1栋1单元门口机", row.getText().toString());
	}

	@Test
	public void saysWhenThereAreNone() {
		records();

		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
	}
}
