package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.valvavex.host.Backend;
import com.valvavex.host.Stand;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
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

	/**
	 * The device's media scanner: Android 11 and later hand an app that targets an older SDK a
	 * scanned content URI for its file:// camera output; this one hands back the file's own URI.
	 */
	public static class MediaScanner extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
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
