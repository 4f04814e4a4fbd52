package com.valvavex.util;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Asynchronous HTTP calls; every callback runs on the main thread.
 */
public class OkHttpUtil {

	private static final OkHttpClient CLIENT = new OkHttpClient();
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	public static abstract class HttpCallBack {
		public abstract void onSusscess(String result);

		public void onError(String msg) {
		}
	}

	public void getJson(String url, String tag, HttpCallBack callBack) {
		enqueue(new Request.Builder().url(url).tag(tag).build(), callBack);
	}

	public void postMap(String url, Map<String, ?> params, String tag, HttpCallBack callBack) {
		FormBody.Builder body = new FormBody.Builder();
		for (Map.Entry<String, ?> e : params.entrySet()) {
			body.add(e.getKey(), String.valueOf(e.getValue()));
		}
		enqueue(new Request.Builder().url(url).tag(tag).post(body.build()).build(), callBack);
	}

	public void postMapByImage(String url, Map<String, String> params, String tag, File file, HttpCallBack callBack) {
		MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
		for (Map.Entry<String, String> e : params.entrySet()) {
			body.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
		}
		if (file != null) {
			body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
		}
		enqueue(new Request.Builder().url(url).tag(tag).post(body.build()).build(), callBack);
	}

	private void enqueue(Request request, final HttpCallBack callBack) {
		CLIENT.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						callBack.onError(e.getMessage());
					}
				});
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				final String body = response.body() == null ? null : response.body().string();
				final boolean ok = response.isSuccessful();
				final int code = response.code();
				response.close();
				MAIN.post(new Runnable() {
					@Override
					public void run() {
						if (ok) {
							callBack.onSusscess(body);
						} else {
							callBack.onError("HTTP " + code);
						}
					}
				});
			}
		});
	}
}
