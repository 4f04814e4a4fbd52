package com.valvavex.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the new version's package to the storage root and, once it is there, opens the
 * system installer on it.
 */
public class DownloadUtils {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private final Context context;

	public DownloadUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	public void downloadAPK(final String url, final String fileName) {
		final File file = new File(Environment.getExternalStorageDirectory(), fileName);
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				boolean done = false;
				try (Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
					if (response.isSuccessful() && response.body() != null) {
						InputStream in = response.body().byteStream();
						OutputStream out = new FileOutputStream(file);
						byte[] buf = new byte[8192];
						for (int n; (n = in.read(buf)) > 0;) {
							out.write(buf, 0, n);
						}
						out.close();
						done = true;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				final boolean ok = done;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							install(file);
						} else {
							Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}.start();
	}

	private void install(File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
