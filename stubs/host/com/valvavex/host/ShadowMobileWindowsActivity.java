/*
 * Stand-in for the native UI core (libcat110, absent): a Robolectric shadow of the natives of
 * com.lorvelin.mobile_windows.MobileWindowsActivity (see src/test/resources/robolectric.properties).
 * It builds no screens of its own: the start action is accepted, every action and view event is
 * recorded and accepted (the back key is left to the activity: the core has no screen to go back
 * from), a QR code read is recorded, and the table callbacks answer from the tables that were put
 * into it (as the core would hold them). Natives not implemented here return 0/false/null.
 */
package com.valvavex.host;

import com.lorvelin.mobile_windows.MobileWindowsActivity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(MobileWindowsActivity.class)
public class ShadowMobileWindowsActivity extends ShadowActivity {

	/**
	 * What reached the core, in order: "action 1 320,450", "notify 3 #12", "row #7 1/0",
	 * "qrcode #9 text".
	 */
	public static final List<String> events = new CopyOnWriteArrayList<String>();
	private static final Map<Integer, Table> tables = new ConcurrentHashMap<Integer, Table>();

	/** A table view's content as the core holds it: grouped (type 1) or plain (type 0). */
	public static final class Table {
		public int type = 1;
		public int rowHeight = 44;
		private final List<String> headers = new ArrayList<String>();
		private final List<String[]> rows = new ArrayList<String[]>();
		private final Map<String, Integer> contents = new ConcurrentHashMap<String, Integer>();

		/** Adds a section with its header text and its rows' main texts. */
		public Table section(String header, String... mainTexts) {
			headers.add(header);
			rows.add(mainTexts);
			return this;
		}

		/** Makes the view with this handle the content of a row. */
		public Table content(int section, int row, int handle) {
			contents.put(section + "/" + row, handle);
			return this;
		}
	}

	/** The table that the core holds for the table view with this handle. */
	public static Table table(int handle) {
		return tables.computeIfAbsent(handle, h -> new Table());
	}

	@Resetter
	public static void reset() {
		events.clear();
		tables.clear();
	}

	@Implementation
	protected boolean nativeOnAction(MobileWindowsActivity a, int action, int i, int j) {
		events.add("action " + action + " " + i + "," + j);
		return action != 10;
	}

	@Implementation
	protected boolean nativeOnNotifyView(MobileWindowsActivity a, int code, int handle, float d, float e) {
		events.add("notify " + code + " #" + handle);
		return true;
	}

	@Implementation
	protected void nativeOnQrcode(MobileWindowsActivity a, int handle, String text) {
		events.add("qrcode #" + handle + " " + text);
	}

	@Implementation
	protected int nativeOnTableViewRowSelected(MobileWindowsActivity a, int handle, int section, int row) {
		events.add("row #" + handle + " " + section + "/" + row);
		return 0;
	}

	@Implementation
	protected int nativeOnGetTableViewType(MobileWindowsActivity a, int handle) {
		return table(handle).type;
	}

	@Implementation
	protected int nativeOnGetTableViewSectionCount(MobileWindowsActivity a, int handle) {
		return table(handle).rows.size();
	}

	@Implementation
	protected int nativeOnGetTableViewSectionRowCount(MobileWindowsActivity a, int handle, int section) {
		return table(handle).rows.get(section).length;
	}

	@Implementation
	protected int nativeOnGetTableViewRowHeight(MobileWindowsActivity a, int handle, int section, int row) {
		return table(handle).rowHeight;
	}

	@Implementation
	protected int nativeOnGetTableViewAccessoryType(MobileWindowsActivity a, int handle, int section, int row) {
		return 1;
	}

	@Implementation
	protected String nativeOnGetTableViewMainText(MobileWindowsActivity a, int handle, int section, int row) {
		return table(handle).rows.get(section)[row];
	}

	@Implementation
	protected String nativeOnGetTableViewHeaderText(MobileWindowsActivity a, int handle, int section) {
		return table(handle).headers.get(section);
	}

	@Implementation
	protected int nativeOnGetTableViewContentView(MobileWindowsActivity a, int handle, int section, int row,
			int current) {
		Integer content = table(handle).contents.get(section + "/" + row);
		return content == null ? 0 : content;
	}

	@Implementation
	protected int nativeOnGetTableViewReuseIdentifierCount(MobileWindowsActivity a, int handle) {
		return 3;
	}

	@Implementation
	protected String nativeOnGetTableViewReuseIdentifier(MobileWindowsActivity a, int handle, int section,
			int row, int role) {
		return role == 0 ? "header" : role == 1 ? "row" : "footer";
	}
}
