/*
 * WebView client for WebViewActivity. It cancels loads that hit an SSL error and keeps link
 * navigation inside the same WebView.
 */
package com.pelvavik.dining;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class SslWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    SslWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // cancel stops the load instead of continuing past the certificate error.
        handler.cancel();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true after loadUrl tells WebView that the link was handled here.
        return true;
    }
}
