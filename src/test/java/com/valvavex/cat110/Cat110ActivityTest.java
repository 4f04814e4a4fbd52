package com.valvavex.cat110;

import static com.valvavex.host.ShadowMobileWindowsActivity.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lorvelin.cat110.Cat110Activity;
import com.lorvelin.mobile_windows.MobileWindowsActivity;
import com.lorvelin.mobile_windows.SyncImageLoader;
import com.lorvelin.mobile_windows.gesture_password.GestureContentView;
import com.valvavex.host.ShadowMobileWindowsActivity;
import com.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The Cat110 app, driven as its native core drives it: the core calls the bridge's methods. */
@RunWith(RobolectricTestRunner.class)
public class Cat110ActivityTest {

	private ActivityController<Cat110Activity> controller;
	private Cat110Activity a;

	@Before
	public void start() {
		ShadowMobileWindowsActivity.reset();
		controller = Robolectric.buildActivity(Cat110Activity.class).setup();
		a = controller.get();
	}

	/** Calls a bridge method as JNI does, whatever its access. */
	private Object call(String name, Object... args) throws Exception {
		for (Method m : MobileWindowsActivity.class.getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterCount() == args.length) {
				m.setAccessible(true);
				return m.invoke(a, args);
			}
		}
		throw new NoSuchMethodException(name);
	}

	private View create(int handle, int type, int w, int h, int parent) throws Exception {
		call("createView", handle, type, 0, 0, w, h, parent);
		call("showView", handle, true);
		idle(20);
		return a.getWindow().getDecorView().findViewById(handle);
	}

	private static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	private static List<String> texts(View v, List<String> out) {
		if (v instanceof TextView && v.isShown()) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
		return out;
	}

	@Test
	public void startPassesWindowLifecycleTimerThreadNetworkAndBackToTheCore() throws Exception {
		String create = events.stream().filter(e -> e.startsWith("action 1 ")).findFirst().get();
		assertFalse(create, create.startsWith("action 1 0,"));
		assertTrue(events.containsAll(Arrays.asList("action 2 0,0", "action 3 0,0")));
		assertNotNull(a.getContainerView().getParent());

		call("setTimer", 5, 100L);
		idle(250);
		assertEquals(2, events.stream().filter("action 9 5,100"::equals).count());
		call("destroyTimer", 5);
		call("createThread", 8, "worker");
		call("waitThread", 8);
		assertTrue(events.contains("action 11 8,0"));
		a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		idle(0);
		assertTrue(events.stream().anyMatch(e -> e.startsWith("action 13 ")));

		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(events.contains("action 10 0,0"));
		assertTrue(a.isFinishing());
		controller.pause().stop().destroy();
		assertTrue(events.containsAll(Arrays.asList("action 5 0,0", "action 6 0,0", "action 7 0,0")));
	}

	@Test
	public void buildsMovesShowsFadesAndDestroysViewsOfEveryType() throws Exception {
		for (int type : new int[] {0, 1, 2, 3, 4, 5, 6, 7, 8, 13, 15, 17, 18, 19, 20, 21, 22, 23, 24, 32, 33, 35, 36}) {
			assertNotNull("type " + type, create(100 + type, type, 100, 100, 0));
		}
		assertNull(create(109, 9, 100, 100, 0));

		create(1, 0, 200, 100, 0);
		TextView label = (TextView) create(2, 1, 100, 30, 1);
		call("setViewString", 2, "门已打开");
		call("setViewFontColor", 2, 0xFFFF0000);
		call("moveView", 2, 5.4f, 6f, 50f, 20f);
		assertEquals("门已打开", call("getViewString", 2));
		assertEquals(0xFFFF0000, label.getCurrentTextColor());
		assertEquals(5, ((AbsoluteLayout.LayoutParams) label.getLayoutParams()).x);
		assertEquals(1L, call("getViewParent", 2));
		assertEquals(1L, call("isViewVisible", 2));

		call("prepareAnimationSet");
		call("alphaViewAnimation", 2, 1f, 0f, 200);
		call("flushAnimationSet");
		idle(250);
		assertEquals(0L, call("isViewVisible", 2));

		call("destroyView", 2);
		assertEquals(0L, call("getViewParent", 2));
		assertNull(a.findViewById(1).findViewById(2));
	}

	@Test
	public void aScaleAnimationGrowsTheViewFromThePointToItsFrame() throws Exception {
		View v = create(3, 0, 100, 50, 0);
		call("prepareAnimationSet");
		call("scaleViewAnimation", 3, 30, 20, 10, 5, 100, 50, 200);
		call("flushAnimationSet");
		Animation scale = ((AnimationSet) v.getAnimation()).getAnimations().get(0);
		scale.initialize(100, 50, 300, 300);
		Transformation t = new Transformation();
		scale.getTransformation(0, t);
		float[] corner = {100, 50};
		t.getMatrix().mapPoints(corner);
		assertEquals("[20.0, 15.0]", Arrays.toString(corner));
		scale.getTransformation(200, t);
		assertTrue(t.getMatrix().isIdentity());
	}

	@Test
	public void anImageLoadIsNotHeldUpByTheDecodeOfAnother() throws Exception {
		CountDownLatch decoding = new CountDownLatch(1);
		CountDownLatch decoded = new CountDownLatch(1);
		SyncImageLoader loader = new SyncImageLoader(a, new Handler()) {
			@Override
			public Drawable loadImageFromLocal(String path) {
				decoding.countDown();
				try {
					decoded.await();
				} catch (InterruptedException e) {
				}
				return null;
			}
		};
		AbsoluteLayout big = new AbsoluteLayout(a);
		big.setTag("/sdcard/big.png");
		loader.loadBitmap(big);
		assertTrue(decoding.await(5, TimeUnit.SECONDS));
		AbsoluteLayout small = new AbsoluteLayout(a);
		small.setTag("/sdcard/small.png");
		Thread ui = new Thread(() -> loader.loadBitmap(small));
		ui.start();
		ui.join(2000);
		boolean held = ui.isAlive();
		decoded.countDown();
		assertFalse(held);
	}

	@Test
	public void touchesClicksAndTextChangesAreReported() throws Exception {
		View layout = create(1, 0, 100, 100, 0);
		touch(layout, MotionEvent.ACTION_DOWN, 10, 10);
		create(3, 20, 100, 40, 0).performClick();
		((TextView) create(4, 4, 100, 40, 0)).setText("1234");
		assertTrue(events.containsAll(Arrays.asList("notify 1 #1", "notify 3 #3", "notify 10 #4")));
	}

	@Test
	public void switchSliderPageControlAndPagedScrollKeepAndReportTheirValues() throws Exception {
		View slip = create(5, 17, 100, 50, 0);
		touch(slip, MotionEvent.ACTION_DOWN, 5, 5);
		touch(slip, MotionEvent.ACTION_UP, 70, 5);
		assertEquals(1L, call("getViewInt", 5));
		call("setViewInt", 5, 0);
		assertEquals(0L, call("getViewInt", 5));

		create(6, 18, 200, 30, 0);
		call("setViewSliderMax", 6, 10);
		call("setViewInt", 6, 4);
		assertEquals(4L, call("getViewInt", 6));

		ViewGroup dots = (ViewGroup) create(7, 22, 200, 20, 0);
		call("setViewPageControlPageCount", 7, 3);
		call("setViewInt", 7, 2);
		assertEquals(3, dots.getChildCount());
		assertEquals(2L, call("getViewInt", 7));

		create(8, 21, 200, 100, 0);
		create(9, 0, 200, 100, 0);
		create(10, 0, 200, 100, 0);
		call("appendViewScrollPageView", 8, 9);
		call("appendViewScrollPageView", 8, 10);
		call("setViewInt", 8, 1);
		assertEquals(1L, call("getViewInt", 8));
		assertTrue(events.containsAll(Arrays.asList("notify 10 #5", "notify 10 #6", "notify 10 #8")));
	}

	@Test
	public void groupedTableShowsTheCoresRowsAndReportsTheRowTapped() throws Exception {
		ShadowMobileWindowsActivity.table(20).section("设备", "门磁", "烟感").section("", "网关");
		View table = create(20, 13, 300, 400, 0);
		List<String> shown = texts(table, new ArrayList<>());
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("设备", "门磁", "烟感", "网关")));

		((View) find(table, "烟感").getParent()).performClick();
		assertTrue(events.contains("row #20 0/1"));
	}

	@Test
	public void aRowOfSelectionStyleZeroReportsATapOnceAndADragNever() throws Exception {
		ShadowMobileWindowsActivity.table(21).section("设备", "门磁", "烟感");
		View table = create(21, 13, 300, 400, 0);
		View row = (View) find(table, "烟感").getParent();
		touch(row, MotionEvent.ACTION_DOWN, 10, 10);
		touch(row, MotionEvent.ACTION_MOVE, 12, 11);
		touch(row, MotionEvent.ACTION_UP, 12, 11);
		idle(200);
		assertEquals(Arrays.asList("row #21 0/1"), rows());

		events.clear();
		touch(table, MotionEvent.ACTION_DOWN, 10, row.getTop() + 10);
		touch(table, MotionEvent.ACTION_MOVE, 10, row.getTop() + 200);
		touch(table, MotionEvent.ACTION_UP, 10, row.getTop() + 200);
		idle(200);
		assertEquals(Arrays.asList(), rows());
	}

	private static List<String> rows() {
		return events.stream().filter(e -> e.startsWith("row ")).collect(java.util.stream.Collectors.toList());
	}

	private static TextView find(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return (TextView) v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			TextView t = find(((ViewGroup) v).getChildAt(i), text);
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void tableRowContentIsFoundBySectionAndRow() throws Exception {
		create(31, 0, 300, 44, 0);
		ShadowMobileWindowsActivity.table(30).section("A", "x").section("B", "y", "z").content(1, 1, 31);
		create(30, 13, 300, 400, 0);
		assertEquals(31L, call("getViewTableRowContentView", 30, 1, 1));
		assertEquals(0L, call("getViewTableRowContentView", 30, 1, 0));
	}

	@Test
	public void dateAndTimeWheelsPackTheirValuesAndReportChanges() throws Exception {
		ViewGroup date = (ViewGroup) create(40, 7, 300, 150, 0);
		call("setViewDate", 40, 2024, 10, 5);
		assertEquals(20241005L, call("getViewDate", 40));
		create(41, 8, 300, 150, 0);
		call("setViewTime", 41, 8, 5);
		assertEquals(805L, call("getViewTime", 41));

		events.clear();
		WheelView day = (WheelView) ((ViewGroup) date.getChildAt(0)).getChildAt(2);
		day.setCurrentItem(9);
		assertEquals(20241010L, call("getViewDate", 40));
		assertTrue(events.contains("notify 10 #40"));
	}

	@Test
	public void alertShowsTheButtonsOfItsMaskAndReturnsTheOnePressed() throws Exception {
		int[][] masks = {{0, View.VISIBLE, View.GONE}, {2, View.GONE, View.VISIBLE}, {3, View.VISIBLE, View.VISIBLE}};
		for (int[] m : masks) {
			call("showAlert", "提示", "确定删除?", (long) m[0], "确定", "取消");
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			assertEquals("mask " + m[0], m[1], d.getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());
			assertEquals("mask " + m[0], m[2], d.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
		}
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(0);
		assertTrue(events.contains("action 12 2,0"));

		call("ShowToast", "已保存");
		assertEquals("已保存", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void webPageLoadsItsUrlAndReportsProgress() throws Exception {
		WebView web = (WebView) create(50, 32, 300, 400, 0);
		call("setWebPageUrl", 50, "file:///android_asset/xieyi.html");
		assertEquals("file:///android_asset/xieyi.html", shadowOf(web).getLastLoadedUrl());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertTrue(events.contains("notify 42 #50"));
	}

	@Test
	public void qrReaderDecodesACameraFrameAndReportsTheText() throws Exception {
		ViewGroup reader = (ViewGroup) create(60, 23, 300, 300, 0);
		call("startView", 60);
		SurfaceHolder holder = ((SurfaceView) reader.getChildAt(0)).getHolder();
		for (SurfaceHolder.Callback cb : shadowOf((SurfaceView) reader.getChildAt(0)).getFakeSurfaceHolder().getCallbacks()) {
			cb.surfaceCreated(holder);
		}
		Field f = reader.getClass().getDeclaredField("mCamera");
		f.setAccessible(true);
		Camera camera = (Camera) f.get(reader);
		Camera.Size size = camera.getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height];
		Arrays.fill(frame, (byte) 0xFF);
		shadowOf(camera).invokePreviewCallback(frame);
		assertFalse(events.stream().anyMatch(e -> e.startsWith("qrcode")));

		int side = Math.min(size.width, size.height);
		BitMatrix qr = new QRCodeWriter().encode("cat110:device/42", BarcodeFormat.QR_CODE, side, side);
		for (int y = 0; y < side; y++) {
			for (int x = 0; x < side; x++) {
				frame[y * size.width + x] = qr.get(x, y) ? 0 : (byte) 0xFF;
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(events.toString(), events.contains("qrcode #60 cat110:device/42"));
		call("stopView", 60);
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void gesturePasswordReportsThePatternDrawnAndClears() throws Exception {
		GestureContentView pad = (GestureContentView) create(70, 36, 300, 300, 0);
		View line = pad.gestureDrawline;
		touch(line, MotionEvent.ACTION_DOWN, 50, 50);
		touch(line, MotionEvent.ACTION_MOVE, 150, 50);
		touch(line, MotionEvent.ACTION_MOVE, 250, 50);
		touch(line, MotionEvent.ACTION_MOVE, 250, 150);
		touch(line, MotionEvent.ACTION_UP, 250, 150);
		assertTrue(events.contains("notify 10 #70"));
		assertEquals("1236", call("getViewString", 70));
		call("clearViewGesturePassword", 70, 100, false);
		idle(150);
		assertEquals("", call("getViewString", 70));
	}

	@Test
	public void windowVolumeAndSettingsFollowTheCore() throws Exception {
		call("showStatusBar", false);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(events.stream().anyMatch(e -> e.startsWith("action 8 ")));
		call("keepScreenOn", true);
		assertTrue((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(0L, call("isSoftInputActive"));

		call("setVolume", 3);
		assertEquals(3L, call("getVolume"));
		a.getSharedPreferences("settings", 0).edit().putString("auto_arming_disabled", "1").apply();
		assertEquals(1L, call("getConfigVal", "auto_arming_disabled"));
		assertEquals(0L, call("getConfigVal", "auto_notify_disabled"));
	}
}
