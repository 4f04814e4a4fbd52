package com.valvavex.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.ContactsContract;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.UUID;

public class Util {

	/** The door address of the latest intercom push. */
	public static String dooraddress;

	private static ProgressDialog loadDialog;

	/** The one shared loading dialog. */
	public static void showLoadDialog(Context context, String msg) {
		dismissLoadDialog();
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		loadDialog = new ProgressDialog(context);
		loadDialog.setMessage(msg);
		loadDialog.setCancelable(true);
		loadDialog.show();
	}

	public static void dismissLoadDialog() {
		if (loadDialog != null) {
			try {
				loadDialog.dismiss();
			} catch (RuntimeException e) {
				// its window is already gone
			}
			loadDialog = null;
		}
	}

	/** True when the text has something in it (every caller reads it so). */
	public static boolean isEmpty(String text) {
		return text != null && text.length() > 0;
	}

	public static int dip2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Logs out: forgets the user, keeping the remembered login phone and password. */
	public static void exit(Context context) {
		SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PrefrenceUtils.FILE, Context.MODE_PRIVATE);
		String mobile = prefs.getString("LOGIN_MOBILE", "");
		String pwd = prefs.getString("LOGIN_PWD", "");
		prefs.edit().clear().putString("LOGIN_MOBILE", mobile).putString("LOGIN_PWD", pwd).commit();
	}

	/** The MAC address of the interface that holds the phone's IP address. */
	public static String getLocalMacAddressFromIp() {
		try {
			Enumeration<NetworkInterface> nets = NetworkInterface.getNetworkInterfaces();
			while (nets != null && nets.hasMoreElements()) {
				NetworkInterface net = nets.nextElement();
				byte[] mac = net.getHardwareAddress();
				if (mac == null || mac.length == 0) {
					continue;
				}
				for (Enumeration<InetAddress> ips = net.getInetAddresses(); ips.hasMoreElements();) {
					if (!ips.nextElement().isLoopbackAddress()) {
						StringBuilder sb = new StringBuilder();
						for (byte b : mac) {
							if (sb.length() > 0) sb.append(':');
							sb.append(String.format("%02x", b));
						}
						return sb.toString();
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

	/** A post's date as shown: how long ago, or the day for older ones. */
	public static String getData(String addDate) {
		if (addDate == null) {
			return "";
		}
		try {
			Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(addDate);
			long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
			if (minutes < 1) return "刚刚";
			if (minutes < 60) return minutes + "分钟前";
			if (minutes < 24 * 60) return minutes / 60 + "小时前";
			return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
		} catch (ParseException e) {
			return addDate;
		}
	}

	public static String getSDCardRoot() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static boolean isSdcardExist() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** Saves the QR code picture as qrcode.jpg at the storage root. */
	public static void saveqrcodebit(Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(new File(getSDCardRoot(), "qrcode.jpg"));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Adds the property's phone number to the phone's contacts. */
	public static void insertConstacts(Context context, String phone) throws Exception {
		ArrayList<ContentProviderOperation> ops = new ArrayList<ContentProviderOperation>();
		ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
				.withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
				.withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null).build());
		ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
				.withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
				.withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
				.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone).build());
		context.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);
	}
}
