/*
 * Displays a web page in a WebView under a title bar. The shared Constants.htmlstatus flag picks
 * the source: a fixed mall page, a bundled privacy agreement asset, or the URL and TITLE passed in
 * the intent. Links open inside the same WebView, and the back key steps through its history
 * before closing the screen.
 */
package com.valvavex.nxz2017;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.valvavex.nxz2017.pay.weixin.Constants;

@SuppressLint("NewApi")
public class HtmlLoad extends MBaseActivity implements View.OnClickListener {
	private HtmlLoad mContext;
	private WebView webview;
	private TextView regis_register;
 
	String URL = "";
	String title ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.htmlload);
		mContext = this;
		// URL and TITLE are read only when htmlstatus is neither 0 nor 1, and are null if the
		// intent lacks those extras.
		URL = this.getIntent().getStringExtra("URL");
		title = this.getIntent().getStringExtra("TITLE");
		initView();
	}

	private void initData() {
	}
	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	private void initView() {
		webview = (WebView) findViewById(R.id.webview);
		regis_register = (TextView) findViewById(R.id.regis_register);
		findViewById(R.id.regis_back).setOnClickListener(this);
	
		if (Constants.htmlstatus == 0) {
			webview.loadUrl("http://mall.example/");
			regis_register.setText("商圈");
		}else if(Constants.htmlstatus == 1){
			webview.loadUrl(" file:///android_asset/xieyi.html ");
			regis_register.setText("隐私协议");
		} else {
			webview.loadUrl(URL);
			regis_register.setText(title);
		}
		
		 // Loading the link here and returning true keeps navigation inside this WebView, which
		 // builds the history that onKeyDown walks back through.
		 webview.setWebViewClient(new WebViewClient() {  
	            //重写WebViewClient类中的方法  
	            //点击WebView中的连接时，都会回调这个方法
	            public boolean shouldOverrideUrlLoading(WebView view, String url) {  
	            	view.loadUrl(url); 
	                return true;  
	            }  
	        });  
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed in both branches; any other key returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 这是按返回键触发的事件
			if (webview.canGoBack()) {
				webview.goBack();
				return true;
			}else {
				finish();
				return true;
			}
		} else {
			return false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.regis_back:
			finish();
			break;
		default:
			break;
		}
	}
}
