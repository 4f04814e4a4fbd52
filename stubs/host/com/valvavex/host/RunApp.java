/*
 * The start (not a test: its name matches no surefire pattern). Starts the backend stand-in,
 * points the JVM's proxy at it, launches an activity under Robolectric (the manifest's launcher,
 * or -Dactivity=<class>), takes the steps of -Dsteps, follows the activities that get started, and
 * prints what is shown: the visible texts, any dialog, and the latest toast.
 *   mvn -q test-compile exec:exec@run [-Dactivity=com.valvavex.nxz2017.MyRegister_Activity]
 *       [-Dsteps=type:regis_putphone=13800000001,click:ctv_verify,sms:et_verification_code=13800000001]
 * Steps, separated by commas: type:<id>=<text>, click:<id>, item:<list id>=<row> (taps a row of a
 * list or grid), sms:<id>=<phone> (types the code that the SMS stand-in last sent to that phone),
 * back, dialog:<text> (clicks the button or list item with that text in the dialog or popup
 * shown), open:<activity class> (opens it from the top one, as a menu would), tap:<text> (clicks
 * what shows that text), picture:<name> (a photo <name>.png appears in the phone's gallery),
 * unit:<MAC>=<TYPE>;<TYPE>... (an indoor unit with devices of those types installed, selected and
 * reachable: see IndoorUnit.install),
 * pref:<key>=<value> (stores a value as the app does, e.g. a verified user's house),
 * resident:<mobile> (that user logged in with an approved house: see DoorApi.resident),
 * lock:<devSn> (that seed Bluetooth lock in range, the phone's Bluetooth on), approve (the
 * property manager approves every house verification waiting), push:<type>=<body> (a push
 * notification of that type arrives), pushopen:<type>=<summary> (the user taps one), print,
 * ring:<MAC> (that door unit, on line, pushes type 14 and calls the logged-in user: see DoorApi.ring),
 * long:<list id>=<row> (a long press on a row), spin:<spinner id>=<item> or =<row>/<item> (picks
 * an item of the spinner, or of the one with that id in a list's row), reading:<TYPE>=<FIELD>:<value>;...
 * (the unit's device of that TYPE reports a reading, e.g. TEP:26), alarm:<TYPE>=<text> (it raises
 * an alarm), repaired (the property manager finishes every repair waiting), wait:<ms> (that
 * much time passes on the phone), rate:<id>=<stars> (sets the stars of a rating bar).
 * Steps act on the views that show, as a finger does (not those of a hidden fragment), in the
 * dialog or popup shown first; type:=<text> types into its first field that has no id.
 * A screen that finishes with a result hands it to the one below it. The camera answers with the
 * latest picture: photo; a screen of another app that gets started (the dialler, the installer)
 * is printed.
 */
package com.valvavex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.valvavex.nxz2017.service.MainService;
import com.valvavex.util.PrefrenceUtils;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private final java.util.Map<String, android.app.Service> services = new java.util.HashMap<>();
	private final List<MediaPlayer> players = new ArrayList<>();
	/** The latest picture: photo, which the camera takes. */
	private File picture;
	private String phoneShown = "silent, not vibrating";
	private int smsShown;
	private int coreShown;
	private int toastsShown;
	private Backend backend;

	@Test
	public void launch() throws Exception {
		backend = Stand.backend();
		// a bound service runs, as on the phone (Robolectric's own binding hands out no service)
		System.setProperty("robolectric.bindRealServices", "true");
		// the phone: its storage mounted, its media scanner, a speaker that plays any sound given (2 s long)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? launcher(context)
				: new Intent().setClassName(context, name);
		start(intent);
		for (String step : System.getProperty("steps", "").split(",")) {
			if (!step.isEmpty()) {
				step(step.trim());
			}
		}
		System.out.println("=== end ===");
	}

	/** The community app's launcher: of the manifest's launchers, the one in its own package. */
	private static Intent launcher(Context context) {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		for (android.content.pm.ResolveInfo r : context.getPackageManager().queryIntentActivities(main, 0)) {
			if (r.activityInfo.name.startsWith(context.getPackageName() + ".")) {
				return new Intent(main).setClassName(context, r.activityInfo.name);
			}
		}
		throw new IllegalStateException("no launcher in " + context.getPackageName());
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void start(Intent intent) throws Exception {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// the screen below is paused and stopped (unless it is closing), and restarted when it is on top again
		ActivityController<? extends Activity> below = stack.isEmpty() || top().isFinishing() ? null : stack.get(stack.size() - 1);
		if (below != null) {
			below.pause();
		}
		stack.add(Robolectric.buildActivity(cls, intent).setup().visible());
		if (below != null) {
			below.stop();
		}
		Stand.settle();
		follow();
		System.out.println("=== started " + cls.getName() + " ===");
		print();
	}

	/** Starts, one by one, the activities that the top one asked for; drops the finished ones. */
	private void follow() throws Exception {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null && !stack.isEmpty()) {
			next = shadowOf(top()).getNextStartedActivity();
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			Activity done = top();
			stack.remove(stack.size() - 1).pause().stop().destroy();
			System.out.println("=== finished, back to " + (stack.isEmpty() ? "nothing" : top().getClass().getName()) + " ===");
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().start().resume();
				if (shadowOf(done).getResultIntent() != null) {
					shadowOf(top()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
				}
				Stand.settle();
			}
		}
		for (Intent s; (s = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null;) {
			// a service that runs already (also one that a binding created) only takes the new start, as on the phone
			android.app.Service running = services.get(s.getComponent().getClassName());
			if (running == null) {
				running = bound(s.getComponent());
			}
			if (running == null) {
				Class<? extends android.app.Service> cls = Class.forName(s.getComponent().getClassName())
						.asSubclass(android.app.Service.class);
				running = Robolectric.buildService(cls, s).create().get();
				System.out.println("=== service " + cls.getName() + " ===");
			}
			services.put(s.getComponent().getClassName(), running);
			running.onStartCommand(s, 0, 1);
			Stand.settle();
		}
		if (next != null && next.getComponent() != null) {
			start(next);
		} else if (next != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(next.getAction())) {
			camera(next);
		} else if (next != null) {
			System.out.println("=== started outside the app: " + next.getAction() + " " + next.getDataString()
					+ (next.getType() == null ? "" : " " + next.getType()) + " ===");
		}
	}

	/** The instance that a binding created for this service, if one did (Robolectric's real bound services). */
	private static android.app.Service bound(android.content.ComponentName service) {
		Object bound = ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), "realBoundServices");
		Object record = ReflectionHelpers.<Map<?, ?>>getField(bound, "records").get(service);
		return record == null ? null : ReflectionHelpers.getField(record, "service");
	}

	/** The camera: it takes the latest picture: photo (none: it is cancelled) to the file asked for. */
	private void camera(Intent capture) throws Exception {
		Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		boolean taken = picture != null && out != null;
		if (taken) {
			new File(out.getPath()).getParentFile().mkdirs();
			Files.copy(picture.toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		System.out.println("=== camera: " + (taken ? picture.getName() : "cancelled") + " ===");
		shadowOf(top()).receiveResult(capture, taken ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
		Stand.settle();
		follow();
	}

	private void step(String step) throws Exception {
		System.out.println("=== " + step + " ===");
		String kind = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
		String arg = step.substring(Math.min(step.length(), kind.length() + 1));
		String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
		switch (kind) {
			case "type":
				((TextView) (id.isEmpty() ? field() : shown(id))).setText(value);
				break;
			case "sms":
				((TextView) shown(id)).setText(Stand.smsCode(value));
				break;
			case "click":
				shown(id).performClick();
				Stand.settle();
				break;
			case "rate":
				((RatingBar) shown(id)).setRating(Float.parseFloat(value));
				break;
			case "item":
				AbsListView list = (AbsListView) shown(id);
				shadowOf(list).populateItems();
				View row = list.getChildAt(Integer.parseInt(value));
				if (row.hasOnClickListeners()) {
					row.performClick();
				} else {
					list.performItemClick(row, Integer.parseInt(value), 0);
				}
				Stand.settle();
				break;
			case "long":
				AbsListView pressed = (AbsListView) shown(id);
				shadowOf(pressed).populateItems();
				int at = Integer.parseInt(value);
				pressed.getOnItemLongClickListener().onItemLongClick(pressed, pressed.getChildAt(at), at, pressed.getItemIdAtPosition(at));
				Stand.settle();
				break;
			case "spin":
				List<View> spinners = allShown(id);
				String[] pick = value.split("/");
				((Spinner) spinners.get(pick.length > 1 ? Integer.parseInt(pick[0]) : 0)).setSelection(Integer.parseInt(pick[pick.length - 1]));
				Stand.settle();
				break;
			case "reading":
				for (String reading : value.split(";")) {
					device(id).put(reading.substring(0, reading.indexOf(':')), reading.substring(reading.indexOf(':') + 1));
				}
				break;
			case "alarm":
				SmartApi.current.alarm(((Number) device(id).get("INDOORUNITID")).intValue(), (String) device(id).get("UID"), value);
				break;
			case "repaired":
				backend.service.finishRepairs();
				break;
			case "back":
				top().onBackPressed();
				Stand.settle();
				break;
			case "dialog":
				clickInDialog(arg);
				break;
			case "open":
				start(new Intent().setClassName(top(), arg));
				break;
			case "tap":
				View shown = find(top().getWindow().getDecorView(), arg);
				if (shown == null) {
					throw new IllegalArgumentException("no \"" + arg + "\" shown");
				}
				shown.performClick();
				Stand.settle();
				break;
			case "picture":
				File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + (arg.endsWith(".png") ? arg : arg + ".png"));
				photo.getParentFile().mkdirs();
				Files.write(photo.toPath(), Png.solid(arg));
				picture = photo;
				break;
			case "resident":
				DoorApi.current.resident(top(), arg);
				break;
			case "lock":
				DoorApi.current.lockInRange(arg);
				shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
				break;
			case "pref":
				com.valvavex.util.PrefrenceUtils.saveUser(id, value, RuntimeEnvironment.getApplication());
				break;
			case "approve":
				for (java.util.List<java.util.Map<String, Object>> houses : backend.account.houses.values()) {
					for (java.util.Map<String, Object> h : houses) {
						backend.housing.approve((Integer) h.get("RID"));
					}
				}
				break;
			case "push":
				PushServiceFactory.getCloudPushService().notify(top(), "推送", value, java.util.Map.of("type", id, "body", value));
				Stand.settle();
				break;
			case "pushopen":
				PushServiceFactory.getCloudPushService().open(top(), "推送", value, java.util.Map.of("type", id));
				Stand.settle();
				break;
			case "print":
				break;
			case "wait":
				shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(Long.parseLong(arg)));
				Stand.settle();
				break;
			case "ring":
				DoorApi.current.ring(top(), arg);
				Stand.settle();
				break;
			case "unit":
				IndoorUnit.register(top(), id, value.split(";"));
				// MainService, as Start_Main starts it: one that runs already takes the new start
				top().startService(new Intent(top(), MainService.class));
				Stand.settle();
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
		}
		follow();
		print();
	}

	private void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View v = d == null || !d.isShowing() ? null : find(d.getWindow().getDecorView(), text);
		if (v == null && pw != null && pw.isShowing()) {
			v = find(pw.getContentView(), text);
		}
		if (v == null) {
			throw new IllegalArgumentException("no \"" + text + "\" in a dialog");
		}
		// a text in a list row: the row is the view whose parent is the list
		while (v.getParent() instanceof ViewGroup && !(v.getParent() instanceof AdapterView) && ((View) v.getParent()).getParent() instanceof AdapterView) {
			v = (View) v.getParent();
		}
		if (v.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v.getParent();
			list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v)));
		} else {
			v.performClick();
		}
		Stand.settle();
	}

	/** The dialog's and the popup's content, where one is shown. */
	private static List<View> overlays() {
		List<View> out = new ArrayList<>();
		Dialog d = ShadowDialog.getLatestDialog();
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (d != null && d.isShowing()) {
			out.add(d.getWindow().getDecorView());
		}
		if (pw != null && pw.isShowing()) {
			out.add(pw.getContentView());
		}
		return out;
	}

	/** The first view with that id name that shows (see allShown). */
	private View shown(String id) {
		List<View> views = allShown(id);
		if (views.isEmpty()) {
			throw new IllegalArgumentException("no view #" + id + " shown in " + top().getClass().getSimpleName());
		}
		return views.get(0);
	}

	/**
	 * The views with that id name that show, as a finger finds them: those in the dialog or popup
	 * shown, else those on the screen (not those of a hidden fragment), in the order they are laid out.
	 */
	private List<View> allShown(String id) {
		int res = top().getResources().getIdentifier(id, "id", top().getPackageName());
		List<View> views = new ArrayList<>();
		List<View> roots = overlays();
		roots.add(top().getWindow().getDecorView());
		for (View root : roots) {
			if (res != 0 && views.isEmpty()) {
				collect(root, res, views);
				views.removeIf(v -> !v.isShown());
			}
		}
		return views;
	}

	/** The first field with no id in the dialog or popup shown. */
	private static View field() {
		List<View> fields = new ArrayList<>();
		for (View root : overlays()) {
			collect(root, View.NO_ID, fields);
		}
		fields.removeIf(v -> !(v instanceof EditText));
		if (fields.isEmpty()) {
			throw new IllegalArgumentException("no field in a dialog");
		}
		return fields.get(0);
	}

	/** The views with that id, in the order they are laid out (the rows of the lists too). */
	private static void collect(View v, int id, List<View> into) {
		if (v.getId() == id) {
			into.add(v);
		}
		if (v instanceof AbsListView) {
			shadowOf((AbsListView) v).populateItems();
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, into);
			}
		}
	}

	/** The first device of that TYPE on the flat's selected indoor unit (see unit:). */
	private static Map<String, Object> device(String type) {
		int unit = Integer.parseInt(PrefrenceUtils.getStringUser("INDOORUNITID", RuntimeEnvironment.getApplication()));
		for (Map<String, Object> c : SmartApi.current.cellsOf(unit)) {
			if (type.equals(c.get("TYPE"))) {
				return c;
			}
		}
		throw new IllegalArgumentException("no device of type " + type + " on the unit");
	}

	private static View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private void print() {
		if (stack.isEmpty()) {
			return;
		}
		Activity a = top();
		System.out.println("--- " + a.getClass().getSimpleName() + " ---");
		print(a.getWindow().getDecorView(), a.getResources(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("--- dialog " + dialog.getClass().getName() + " ---");
			print(dialog.getWindow().getDecorView(), a.getResources(), "");
		}
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		if (popup != null && popup.isShowing()) {
			System.out.println("--- popup ---");
			print(popup.getContentView(), a.getResources(), "");
		}
		if (ShadowToast.shownToastCount() > toastsShown) {
			toastsShown = ShadowToast.shownToastCount();
			System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
		}
		boolean ringing = false;
		for (MediaPlayer p : players) {
			ringing |= p.isPlaying();
		}
		String phone = (ringing ? "ringing" : "silent") + ", "
				+ (shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating() ? "vibrating" : "not vibrating");
		if (!phone.equals(phoneShown)) {
			phoneShown = phone;
			System.out.println("--- phone: " + phone);
		}
		List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMSSDK");
		for (; smsShown < sms.size(); smsShown++) {
			System.out.println("--- SMS stand-in: " + sms.get(smsShown).msg);
		}
		for (; coreShown < ShadowMobileWindowsActivity.events.size(); coreShown++) {
			System.out.println("--- native core stand-in: " + ShadowMobileWindowsActivity.events.get(coreShown));
		}
	}

	private static void print(View v, Resources res, String indent) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			String id = v.getId() == View.NO_ID ? "" : "#" + safeName(res, v.getId());
			String hint = t.getText().length() == 0 && t.getHint() != null ? " (hint: " + t.getHint() + ")" : "";
			System.out.println(indent + v.getClass().getSimpleName() + id + ": " + t.getText() + hint);
		} else if (v instanceof RatingBar) {
			System.out.println(indent + "RatingBar#" + safeName(res, v.getId()) + ": " + ((RatingBar) v).getRating());
		} else if (v.getId() != View.NO_ID && v.isClickable()) {
			System.out.println(indent + v.getClass().getSimpleName() + "#" + safeName(res, v.getId()));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				print(g.getChildAt(i), res, indent + "  ");
			}
		}
	}

	private static String safeName(Resources res, int id) {
		try {
			return res.getResourceEntryName(id);
		} catch (Resources.NotFoundException e) {
			return Integer.toHexString(id);
		}
	}

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(RunApp.class);
		r.getFailures().forEach(f -> System.err.println(f.getTrace()));
		System.exit(r.wasSuccessful() ? 0 : 1);
	}
}
