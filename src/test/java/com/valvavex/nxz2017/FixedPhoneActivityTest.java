package com.valvavex.nxz2017;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.valvavex.host.Stand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FixedPhoneActivityTest {

	@Test
	public void showsMyNumberAndEchoesTheTypedOne() {
		MemberInfoActivityTest.loggedIn();
		FixedPhoneActivity a = Robolectric.buildActivity(FixedPhoneActivity.class).setup().get();
		assertEquals(MemberInfoActivityTest.PHONE, MemberInfoActivityTest.text(a, "tv_current_number"));
		Stand.click(a, "current_layout");
		AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(1, edits(d.getWindow().getDecorView(), "0755-1234567"));
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Stand.settle();
		assertEquals("0755-1234567", ShadowToast.getTextOfLatestToast());
	}

	/** Types the text into each EditText under v; returns how many there were. */
	private static int edits(View v, String text) {
		if (v instanceof EditText) {
			((EditText) v).setText(text);
			return 1;
		}
		int n = 0;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			n += edits(((ViewGroup) v).getChildAt(i), text);
		}
		return n;
	}
}
