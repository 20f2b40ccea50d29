/*
 * Checks that tapping the agreement row on the registration screen opens a web view on the clause
 * page. The view must have JavaScript and DOM storage on, caching off and a WebJsBridge registered
 * under the name "android". Its client must also keep followed links inside the same view.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebSettings;
import android.webkit.WebView;

import org.junit.Test;

public class AgreementTest extends ServerTest {

	@Test
	public void registerOpensTheAgreementWhichKeepsLinksInside() throws Exception {
		RegisteredActivity register = start(RegisteredActivity.class);
		click(register, R.id.ll_registered_xieyi);
		WebViewActivity activity = start(WebViewActivity.class, nextStarted(register));
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertEquals("https://www.canteen.example/portal/companyClauseFood.html", shadowOf(web).getLastLoadedUrl());
		WebSettings settings = web.getSettings();
		assertTrue(settings.getJavaScriptEnabled());
		assertTrue(settings.getDomStorageEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
		assertTrue(shadowOf(web).getJavascriptInterface("android") instanceof WebJsBridge);

		String link = "https://www.canteen.example/portal/other.html";
		// A true result means the client handles the link itself, and the last loaded URL shows it
		// was loaded into this same WebView rather than handed elsewhere.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
		assertEquals(link, shadowOf(web).getLastLoadedUrl());
	}
}
