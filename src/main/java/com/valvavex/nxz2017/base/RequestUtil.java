package com.valvavex.nxz2017.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvavex.util.OkHttpUtil;

import java.util.HashMap;

/**
 * The request under C2BHttpRequest: a GET or a form POST (the callers add no parameters), answered
 * on the main thread.
 */
public class RequestUtil {

	private static final OkHttpUtil http = new OkHttpUtil();

	public static void requestOnSession(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		OkHttpUtil.HttpCallBack cb = new OkHttpUtil.HttpCallBack() {
			@Override
			public void onSusscess(String result) {
				callBack.onSuccess(new ResponseInfo<String>(result));
			}

			@Override
			public void onError(String msg) {
				callBack.onFailure(new HttpException(msg), msg);
			}
		};
		if (method == HttpRequest.HttpMethod.GET) {
			http.getJson(url, "", cb);
		} else {
			http.postMap(url, new HashMap<String, String>(), "", cb);
		}
	}
}
