package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.MediaScanner;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class FaceListActivityTest {
	private Backend b;

	@Before
	public void setUp() {
		b = Stand.backend();
		Resident.house(b, true);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
	}

	/** Takes a photo (the camera app writes a picture to the file asked for), types the name and submits. */
	private static AddFaceActivity addFace(String name) throws IOException {
		AddFaceActivity a = Robolectric.buildActivity(AddFaceActivity.class).setup().get();
		Stand.click(a, "iv_face");
		Intent camera = shadowOf(a).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
			out.write(("face of " + name).getBytes("UTF-8"));
		}
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
		Stand.type(a, "et_name", name);
		Stand.click(a, "tv_submit");
		return a;
	}

	private static ListView list() {
		FaceListActivity a = Robolectric.buildActivity(FaceListActivity.class).setup().get();
		Stand.settle();
		return (ListView) Stand.view(a, "lv_face");
	}

	private static void delete(ListView lv, int position) {
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, position, position);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("确认删除\"张三的人脸\"?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();
	}

	@Test
	public void addsAFacePhoto() throws IOException {
		FaceListActivity.isRefresh = false;
		AddFaceActivity a = addFace("张三");

		assertTrue(a.isFinishing());
		assertTrue(FaceListActivity.isRefresh);
		assertEquals("张三", b.housing.faces.get(0).get("NAME"));
		assertEquals("face of 张三", new String(b.images.get((String) b.housing.faces.get(0).get("IMAGE")), "UTF-8"));
	}

	@Test
	public void listsTheFacesAndDeletesOne() throws IOException {
		addFace("张三");
		addFace("李四");
		ListView lv = list();
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("F", FaceListActivity.isShow);
		delete(lv, 0);

		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("李四", b.housing.faces.get(0).get("NAME"));
	}

	@Test
	public void noFacesShowsAnEmptyList() {
		ListView lv = list();
		assertNull(lv.getAdapter());
		assertEquals("T", FaceListActivity.isShow);
	}

	@Test
	public void aFaceRemovedElsewhereCannotBeDeleted() throws IOException {
		addFace("张三");
		ListView lv = list();
		b.housing.faces.clear();
		delete(lv, 0);
		assertEquals("该人脸不存在", ShadowToast.getTextOfLatestToast());
	}
}
