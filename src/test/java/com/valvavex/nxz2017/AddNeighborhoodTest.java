package com.valvavex.nxz2017;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.FeedApi;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

@RunWith(RobolectricTestRunner.class)
public class AddNeighborhoodTest {

	private Activity a;
	private AdapterView<?> grid;

	@Before
	public void setUp() {
		new NeighborhoodTest().setUp();
		a = Robolectric.buildActivity(AddNeighborhoodActivity.class).setup().get();
		grid = (AdapterView<?>) Stand.view(a, "gridview");
	}

	/** A picture on the device, in its Pictures folder. */
	private static String picture(String name) throws Exception {
		File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), name);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), ("picture " + name).getBytes());
		return f.getAbsolutePath();
	}

	private void tile(int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		Stand.settle();
	}

	private static String dialogText(String id) {
		Dialog d = ShadowDialog.getLatestDialog();
		return ((TextView) d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName()))).getText().toString();
	}

	private static void dialogClick(String id) {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(d.getContext().getResources().getIdentifier(id, "id", d.getContext().getPackageName())).performClick();
		Stand.settle();
	}

	/** Opens the gallery from the add tile; it hands these paths back. */
	private Intent pick(String... paths) {
		tile(grid.getAdapter().getCount() - 1);
		dialogClick("tv_content2");
		Intent gallery = shadowOf(a).getNextStartedActivityForResult().intent;
		shadowOf(a).receiveResult(gallery, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
		return gallery;
	}

	@Test
	public void atMostNinePictures() throws Exception {
		String[] nine = new String[9];
		for (int i = 0; i < 9; i++) {
			nine[i] = picture(i + ".jpg");
		}
		assertEquals(9, pick(nine).getIntExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 0));
		assertEquals(9, grid.getAdapter().getCount());
		tile(8);
		assertEquals("看大图", dialogText("tv_content1"));
	}

	@Test
	public void aPickedPictureIsViewedAndRemoved() throws Exception {
		String[] three = {picture("a.jpg"), picture("b.jpg"), picture("c.jpg")};
		pick(three);
		tile(1);
		dialogClick("tv_content1");
		Intent big = shadowOf(a).getNextStartedActivity();
		assertArrayEquals(three, big.getStringArrayExtra("images"));
		Activity viewer = Robolectric.buildActivity(BigImageActivity.class, big).setup().get();
		assertEquals("2/3", ((TextView) Stand.view(viewer, "tv_page")).getText().toString());
		tile(0);
		dialogClick("tv_content2");
		assertEquals(3, grid.getAdapter().getCount());
		assertEquals(three[1], grid.getAdapter().getItem(0));
	}

	@Test
	public void aPostWithPicturesIsPublishedAndShownInTheFeed() throws Exception {
		ActivityController<NeighborhoodActivity> feed = Robolectric.buildActivity(NeighborhoodActivity.class).setup();
		Stand.settle();
		Stand.click(feed.get(), "add_neighborhood");
		Intent add = shadowOf(feed.get()).getNextStartedActivity();
		a = Robolectric.buildActivity(AddNeighborhoodActivity.class, add).setup().get();
		grid = (AdapterView<?>) Stand.view(a, "gridview");
		String[] two = {picture("a.jpg"), picture("b.jpg")};
		pick(two);
		Stand.type(a, "et_content", "今天天气好");
		Stand.click(a, "add_neighborhood");
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		Map<String, Object> m = FeedApi.master(FeedApi.current.posts.get(0));
		assertEquals(1, FeedApi.current.posts.size());
		assertEquals("今天天气好", m.get("CONTENTINFO"));
		String[] names = ((String) m.get("RESPATH")).split(",");
		assertEquals(2, names.length);
		Set<String> stored = new HashSet<>();
		for (String name : names) {
			stored.add(new String(NeighborhoodTest.b.images.get(name)));
		}
		assertEquals(new HashSet<>(Arrays.asList("picture a.jpg", "picture b.jpg")), stored);
		feed.pause().resume();
		Stand.settle();
		ListView list = (ListView) Stand.view(feed.get(), "lv_nbh");
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void aTextOnlyPostIsPublished() {
		Stand.type(a, "et_content", "只有文字");
		Stand.click(a, "add_neighborhood");
		assertEquals("", FeedApi.master(FeedApi.current.posts.get(0)).get("RESPATH"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void emptyTextIsRefused() {
		Stand.type(a, "et_content", "  ");
		Stand.click(a, "add_neighborhood");
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, FeedApi.current.posts.size());
	}

	@Test
	public void textIsLimitedTo200Characters() {
		EditText et = (EditText) Stand.view(a, "et_content");
		char[] full = new char[200];
		Arrays.fill(full, '好');
		et.setText(new String(full));
		et.setSelection(200);
		et.getText().insert(200, "多");
		assertEquals("你输入的字数已经超过了限制！", ShadowToast.getTextOfLatestToast());
		assertEquals(200, et.getText().length());
	}
}
