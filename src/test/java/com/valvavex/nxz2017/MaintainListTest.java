package com.valvavex.nxz2017;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaintainListTest {

	private Backend backend;

	@Before
	public void setUp() {
		backend = Stand.backend();
		LoginActivityTest.user(backend, "13800000001", "abc123");
		for (String[] kv : new String[][] {{"userId", "7"}, {"UNITID", "10101"}, {"BLOCKID", "101"}, {"COMMUNITYID", "11"}}) {
			PrefrenceUtils.saveUser(kv[0], kv[1], RuntimeEnvironment.getApplication());
		}
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaStand.class, MediaStore.AUTHORITY);
	}

	/** The phone's media store: Android has it scan the file that a camera is to write. */
	public static class MediaStand extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			return null;
		}

		public String getType(Uri u) {
			return null;
		}

		public Uri insert(Uri u, ContentValues v) {
			return null;
		}

		public int delete(Uri u, String s, String[] a) {
			return 0;
		}

		public int update(Uri u, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	private static MaintainListAdd form(String title, String content) {
		MaintainListAdd a = Robolectric.setupActivity(MaintainListAdd.class);
		Stand.type(a, "et_title", title);
		Stand.type(a, "et_content", content);
		return a;
	}

	/** Taps a cell of the photo grid, then a line of the dialog it opens. */
	private static void tapCell(MaintainListAdd a, int position, int line) {
		GridView grid = (GridView) Stand.view(a, "gridview");
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		ShadowDialog.getLatestDialog().findViewById(line).performClick();
	}

	private static void submit(MaintainListAdd a) {
		Stand.click(a, "lv_sumbut");
		BillListTest.until(a::isFinishing);
	}

	@Test
	public void aRequestWithAPhotoIsFiledAndListed() throws Exception {
		ActivityController<MaintainList> list = Robolectric.buildActivity(MaintainList.class).setup();
		Stand.click(list.get(), "add_maintain");
		assertEquals(MaintainListAdd.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());

		MaintainListAdd a = form("厨房漏水", "水管接口一直滴水");
		tapCell(a, 0, R.id.tv_content1);
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Files.write(photo.toPath(), new byte[] {1, 2, 3});
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(2, ((GridView) Stand.view(a, "gridview")).getAdapter().getCount());

		submit(a);
		assertEquals("报修成功，请等待物业处理", ShadowToast.getTextOfLatestToast());
		Map<String, Object> t = backend.service.troubles.get(0);
		assertEquals("厨房漏水", t.get("TROUBLETITLE"));
		assertArrayEquals(new byte[] {1, 2, 3}, backend.images.get(t.get("IMAGES")));

		list.pause().resume();
		ListView rows = (ListView) Stand.view(list.get(), "message_listView1");
		BillListTest.until(() -> rows.getAdapter() != null);
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("厨房漏水 待处理", BillListTest.text(row, R.id.title) + " " + BillListTest.text(row, R.id.state));
	}

	@Test
	public void aRequestWithoutPhotosIsFiledToo() {
		submit(form("门禁失灵", "刷卡没有反应"));
		assertEquals(1, backend.service.troubles.size());
		assertEquals("", backend.service.troubles.get(0).get("IMAGES"));
	}

	@Test
	public void aMissingTitleIsRefused() {
		MaintainListAdd a = form("", "水管漏水");
		Stand.click(a, "lv_sumbut");
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
		assertTrue(backend.service.troubles.isEmpty());
	}

	@Test
	public void fivePhotosLeaveNoRoomForMore() {
		MaintainListAdd a = form("墙面开裂", "客厅墙面有裂缝");
		tapCell(a, 0, R.id.tv_content2);
		Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
		assertEquals(5, picker.getIntExtra("max_select_count", 0));
		ArrayList<String> paths = new ArrayList<>();
		for (int i = 1; i <= 5; i++) {
			paths.add("/sdcard/DCIM/p" + i + ".jpg");
		}
		shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", paths));
		assertEquals(5, ((GridView) Stand.view(a, "gridview")).getAdapter().getCount());

		tapCell(a, 4, R.id.tv_content1);
		Intent big = shadowOf(a).getNextStartedActivity();
		assertEquals(BigImageActivity.class.getName(), big.getComponent().getClassName());
		assertEquals(5, big.getStringArrayExtra("images").length);
		assertEquals(4, big.getIntExtra("page", -1));
	}

	/** Opens my first repair request from the list. */
	private static MaintainInfo info() {
		MaintainList list = Robolectric.setupActivity(MaintainList.class);
		ListView rows = (ListView) Stand.view(list, "message_listView1");
		BillListTest.until(() -> rows.getAdapter() != null);
		shadowOf(rows).performItemClick(0);
		return Robolectric.buildActivity(MaintainInfo.class, shadowOf(list).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aFinishedRepairIsRated() {
		submit(form("电梯异响", "3号电梯运行有异响"));
		MaintainInfo pending = info();
		assertEquals("电梯异响", BillListTest.text(pending, R.id.tv_title));
		assertEquals(View.GONE, Stand.view(pending, "layout_score").getVisibility());

		backend.service.troubles.get(0).put("STATE", "W");
		MaintainInfo info = info();
		assertEquals(View.VISIBLE, Stand.view(info, "layout_score").getVisibility());
		((RatingBar) Stand.view(info, "ratingbar")).setRating(4);
		Stand.click(info, "tv_save");
		BillListTest.until(info::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFinishing());
		assertEquals("4", backend.service.troubles.get(0).get("MARK"));
		assertEquals("D", backend.service.troubles.get(0).get("STATE"));
	}
}
