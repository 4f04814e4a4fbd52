package com.valvavex.nxz2017.base;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvavex.util.OkHttpUtil;

import java.util.HashMap;

/**
 * The requests of {@link C2BHttpRequest}: sent with {@link OkHttpUtil}, answered on the main thread.
 */
public class RequestUtil {

	private static final OkHttpUtil HTTP = new OkHttpUtil();

	public static void requestOnSession(HttpRequest.HttpMethod method, String url, RequestParams params,
			final RequestCallBack<String> callBack) {
		OkHttpUtil.HttpCallBack back = new OkHttpUtil.HttpCallBack() {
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
			HTTP.getJson(url, url, back);
		} else {
			HTTP.postMap(url, params == null ? new HashMap<String, String>() : params.getFields(), url, back);
		}
	}
}
