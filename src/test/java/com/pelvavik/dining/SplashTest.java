package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.pelvavik.dining.util.ApiConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SplashTest extends ServerTest {

	@Test
	public void withNoServerTheLauncherOffersRetryAndExit() throws Exception {
		String base = ApiConfig.baseUrl;
		ApiConfig.baseUrl = "http://127.0.0.1:1/";
		try {
			SplashActivity activity = start(SplashActivity.class);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u91cd\u8bd5", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			assertEquals("\u9000\u51fa", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertTrue(dialog.isShowing());
			assertTrue(!activity.isFinishing());
		} finally {
			ApiConfig.baseUrl = base;
		}
	}
}
