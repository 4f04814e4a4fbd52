/*
 * Sends GET and POST requests through RequestUtil.requestOnSession and hands each result to one
 * HttpListener as a string plus the caller's request id. postHttpResponse and getHttpResponse may
 * show a loading dialog when an Activity was given, and send both success and failure through
 * disposeResponse, which dismisses the dialog and passes null on failure. request shows no dialog,
 * builds its own URL with a query string and calls the listener directly. The listener is used
 * without a null check, so it must be set before any response arrives.
 */
package com.valvavex.nxz2017.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valvavex.util.MD5Util;
import com.valvavex.util.Util;

/**
 * ClassName: C2BHttpRequest <br/>
 * Description: 网络请求工具包 <br/>
 */
@SuppressLint("NewApi")
public class C2BHttpRequest {

    private final static String TAG = "MusicRead." + C2BHttpRequest.class.getSimpleName();
    public final static int NETWORK_SUCCESS = 101;  //网络请求成功
    public final static int NETWORK_FAIL = 102;     //网路请求失败
    public static int RES_OK = 1;
    public static int RES_ERROR = 2;
    public static int RES_OUT = 3;
    /**
     * 上下文
     */
    private Activity context;
    /**
     * 请求回调
     */
    private HttpListener listener;
    /**
     * 提示框是否显示，默认显示
     */
    private boolean isShow = true;
    /**
     * Holds the last URL passed to getHttpResponse; postHttpResponse and request do not update it.
     */
    private String url = "";
    /**
     * 返回后请求类型
     */
    private int type;

    /**
     * 创建一个新的实例 C2BHttpRequest.
     */
    public C2BHttpRequest(Activity context, HttpListener listener) {
        this.context = context;
        this.listener = listener;
    }
    /**
     * Leaves context null, so no loading dialog is shown even though isShow defaults to true.
     */
    public C2BHttpRequest( HttpListener listener) {
        this.listener = listener;
    }

    /**
     * 是否显示提示框
     *
     * @param isShow true 显示 ,false 不显示
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * 生成签名的key
     **/
    public String getKey(String words, String method) {
        if (null == words) {
            words = "";
        }
        // A null words value becomes empty, so null with method "login" hashes the same as "" with
        // "login"; a fixed suffix is appended after the method before MD5Util.MD5Encode is called.
        return MD5Util.MD5Encode(words + method + "YOUR_SIGN_SALT");
    }

    /**
     * 请求类
     *
     * @param url 请求路径
     * @param rp  请求参数
     */
    public void postHttpResponse(String url, RequestParams rp, final int type) {
        // The field is overwritten on every call, but the callbacks use the final parameter, so
        // overlapping requests each report their own type.
        this.type = type;
        if (isShow && context != null) Util.showLoadDialog(context, "请求中,请稍候...");
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, url, rp, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                disposeResponse(NETWORK_SUCCESS, info.result, type);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                disposeResponse(NETWORK_FAIL, null, type);
            }
        });
    }

    /**
     * 请求类
     *
     * @param url 请求url
     */
    public void getHttpResponse(String url, final int type) {
        this.url = url;
        this.type = type;
        // isDestroyed needs API 17, which is why the class suppresses NewApi; the try/catch means
        // a failed dialog does not stop the request from being sent.
        if (isShow && context != null && !context.isDestroyed()) {
            try {
                Util.showLoadDialog(context, "请求中,请稍候...");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.GET, url, null, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                disposeResponse(NETWORK_SUCCESS, info.result, type);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                disposeResponse(NETWORK_FAIL, null, type);
            }
        });
    }


    /**
     * 请求错误信息处理
     *
     * @param response 请求返回结果
     */
    @SuppressLint("NewApi")
    private void disposeResponse(int netStates, String response, int type) {
        //关闭弹出框
        Util.dismissLoadDialog();
        switch (netStates) {
            case NETWORK_SUCCESS:
                // Both branches forward the response as it is, so an empty success body reaches
                // the listener as null, the same as a network failure.
                if (null != response) {
                    listener.OnResponse(response, type);
                } else {
                    listener.OnResponse(null, type);
                }
                break;
            case NETWORK_FAIL:
                listener.OnResponse(null, type);
                break;
            case 103: //请求取消
                listener.OnResponse(null, type);
                break;
        }
    }
    /**
     * Shared by every call to request and overwritten each time.
     */
    String httpUrl;

    public void request(String url, String params, final int reqId) {
        if (TextUtils.isEmpty(params)) {
            httpUrl = url;
        } else {
            // Parameters are appended as given, without encoding: url "a" and params "x=1" give
            // "a?x=1".
            httpUrl = url + "?" + params;
        }
        // Sent as POST with no body parameters, so the data travels only in the query string; this
        // path never shows or dismisses the dialog.
        RequestUtil.requestOnSession(HttpRequest.HttpMethod.POST, httpUrl, null, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                listener.OnResponse(info.result, reqId);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                listener.OnResponse(null, reqId);
            }
        });
    }


}
