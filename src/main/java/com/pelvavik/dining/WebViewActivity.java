/*
 * Shows a fixed page, titled as the user agreement, in a WebView with JavaScript and DOM storage
 * on. WebJsBridge is exposed to page scripts under the name "android", and an SslWebViewClient
 * built with this activity is set as the view's client. onCreate sets the URL, finds the views and
 * then configures and loads the WebView, in that order.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

	private WebView webView;

	private TextView titleText;

	private RelativeLayout backLayout;

	private String url;

	private void setupWebView() {
		webView.setWebViewClient(new SslWebViewClient(this));
		// 支持javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// LOAD_NO_CACHE ignores the HTTP cache and fetches the page from the network each time.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setDomStorageEnabled(true);
		String dir = getApplicationContext().getCacheDir().getAbsolutePath();
		// The application cache is kept in the app's own cache directory.
		webView.getSettings().setAppCachePath(dir);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setAppCacheEnabled(true);
		// Page scripts reach this object as window.android.
		webView.addJavascriptInterface(new WebJsBridge(this), "android");
		String nickName = "";

		if (nickName.equals("123")) {
			webView.loadUrl(url);
		} else {
			webView.loadUrl(url);
		}
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.webview);

		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("用户协议");

		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_activity);
		applyStatusBarTint();
		url = "https://www.canteen.example/portal/companyClauseFood.html";
		initViews();
		// setupWebView uses the webView found in initViews and the url set above, so this order is
		// required.
		setupWebView();
	}
}
