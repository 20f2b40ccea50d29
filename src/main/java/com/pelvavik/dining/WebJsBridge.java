/*
 * Exposes methods to page script in WebViewActivity. Each method carries JavascriptInterface,
 * takes no arguments and returns nothing.
 */
package com.pelvavik.dining;

import android.webkit.JavascriptInterface;

public class WebJsBridge {

    final WebViewActivity activity;

    public WebJsBridge(WebViewActivity activity){
        this.activity = activity;
    }

    @JavascriptInterface
    public void toRegistered(){

    }

    @JavascriptInterface
    public void toLogin(){

    }

    @JavascriptInterface
    public void msgToAndroid(){

    }

    @JavascriptInterface
    public void toNewDexterity(){

    }
}
