/*
 * The start (not a test: its name matches no surefire pattern). Starts the backend stand-in,
 * points the JVM's proxy at it, launches an activity under Robolectric (the manifest's launcher,
 * or -Dactivity=<class>), takes the steps of -Dsteps, follows the activities that get started, and
 * prints what is shown: the visible texts, any dialog, and the latest toast.
 *   mvn -q test-compile exec:exec@run [-Dactivity=com.valvavex.nxz2017.MyRegister_Activity]
 *       [-Dsteps=type:regis_putphone=13800000001,click:ctv_verify,sms:et_verification_code=13800000001]
 * Steps, separated by commas: type:<id>=<text>, click:<id>, sms:<id>=<phone> (types the code that
 * the SMS stand-in last sent to that phone), back, dialog:<button text> (clicks it in the dialog
 * shown), print.
 */
package com.valvavex.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RunApp {

	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	private int smsShown;
	private int coreShown;
	private android.widget.Toast lastToast;

	@Test
	public void launch() throws Exception {
		Stand.backend();
		// a bound service runs, as on the phone (Robolectric's own binding hands out no service)
		System.setProperty("robolectric.bindRealServices", "true");
		Context context = RuntimeEnvironment.getApplication();
		String name = System.getProperty("activity", "");
		Intent intent = name.isEmpty()
				? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
				: new Intent().setClassName(context, name);
		start(intent);
		for (String step : System.getProperty("steps", "").split(",")) {
			if (!step.isEmpty()) {
				step(step.trim());
			}
		}
		System.out.println("=== end ===");
	}

	private Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	private void start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		stack.add(Robolectric.buildActivity(cls, intent).setup().visible());
		Stand.settle();
		follow();
		System.out.println("=== started " + cls.getName() + " ===");
		print();
	}

	/** Starts, one by one, the activities that the top one asked for; drops the finished ones. */
	private void follow() throws ClassNotFoundException {
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (next == null && !stack.isEmpty()) {
			next = shadowOf(top()).getNextStartedActivity();
		}
		while (!stack.isEmpty() && top().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			System.out.println("=== finished, back to " + (stack.isEmpty() ? "nothing" : top().getClass().getName()) + " ===");
			if (!stack.isEmpty()) {
				stack.get(stack.size() - 1).restart().start().resume();
				Stand.settle();
			}
		}
		if (next != null && next.getComponent() != null) {
			start(next);
		}
	}

	private void step(String step) throws Exception {
		System.out.println("=== " + step + " ===");
		String kind = step.substring(0, step.indexOf(':') < 0 ? step.length() : step.indexOf(':'));
		String arg = step.substring(Math.min(step.length(), kind.length() + 1));
		String id = arg.contains("=") ? arg.substring(0, arg.indexOf('=')) : arg;
		String value = arg.contains("=") ? arg.substring(arg.indexOf('=') + 1) : "";
		switch (kind) {
			case "type":
				Stand.type(top(), id, value);
				break;
			case "sms":
				Stand.type(top(), id, Stand.smsCode(value));
				break;
			case "click":
				Stand.click(top(), id);
				break;
			case "back":
				top().onBackPressed();
				Stand.settle();
				break;
			case "dialog":
				clickInDialog(arg);
				break;
			case "print":
				break;
			default:
				throw new IllegalArgumentException("unknown step " + step);
		}
		follow();
		print();
	}

	private void clickInDialog(String text) {
		Dialog d = ShadowDialog.getLatestDialog();
		View v = d == null ? null : find(d.getWindow().getDecorView(), text);
		if (v == null) {
			throw new IllegalArgumentException("no \"" + text + "\" in a dialog");
		}
		v.performClick();
		Stand.settle();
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
		if (ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast() != lastToast) {
			lastToast = ShadowToast.getLatestToast();
			System.out.println("--- toast: " + ShadowToast.getTextOfLatestToast());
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
