/*
 * Tests the launcher screen's routing and its version check under Robolectric, against the shared
 * stub server. It covers the first launch, which goes to the guide, the next launches, which go to
 * login or to main depending on a stored token, and the upgrade dialog in its optional and forced
 * forms. It also covers the APK download that ends in an install intent, and the retry and exit
 * dialog shown when no server answers. Any test that changes the server's version or the base URL
 * restores it in finally, because the server and ApiConfig are static and every test uses them.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.widget.ProgressBar;

import com.pelvavik.dining.util.ApiConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.zip.ZipFile;

public class SplashTest extends ServerTest {

	/**
	 * Waits until the splash starts its next activity and returns that activity's class name.
	 */
	private static String nextName(SplashActivity activity) throws InterruptedException {
		return nextStarted(activity).getComponent().getClassName();
	}

	@Test
	public void sameVersionOpensGuideOnceThenLoginThenMain() throws Exception {
		// The same "config" preferences the app uses. isFirstIn is read with a default of true, so
		// a missing key counts as a first launch.
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		assertEquals(GuideActivity.class.getName(), nextName(start(SplashActivity.class)));
		assertFalse(prefs.getBoolean("isFirstIn", true));
		assertEquals(LoginActivity.class.getName(), nextName(start(SplashActivity.class)));
		// Any stored token, even one the server never issued, is expected to send the launcher to
		// main.
		prefs.edit().putString("token", "t").commit();
		SplashActivity activity = start(SplashActivity.class);
		assertEquals(MainActivity.class.getName(), nextName(activity));
		assertTrue(activity.isFinishing());
	}

	/**
	 * The version check answers on a request thread, so this waits for any dialog to appear.
	 */
	private static Dialog upgradeDialog() throws InterruptedException {
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void newerVersionShowsNotesAndCancelGoesOnOrClosesWhenForced() throws Exception {
		try {
			server.setVersion("1.0.2", 0);
			SplashActivity activity = start(SplashActivity.class);
			Dialog dialog = upgradeDialog();
			assertEquals("1. \u65b0\u589e\u665a\u9910\u9884\u8ba2\n2. \u4fee\u590d\u82e5\u5e72\u95ee\u9898",
					((android.widget.TextView) dialog.findViewById(R.id.tv_upversion_dialog_content)).getText().toString());
			dialog.findViewById(R.id.tv_upversion_dialog_clean).performClick();
			assertFalse(dialog.isShowing());
			// The guide comes up again because Robolectric gives each test a fresh application,
			// and so fresh preferences.
			assertEquals(GuideActivity.class.getName(), nextName(activity));

			// isCompel 1 marks the upgrade as forced. Cancelling must then close the launcher and
			// open nothing.
			server.setVersion("1.0.2", 1);
			activity = start(SplashActivity.class);
			upgradeDialog().findViewById(R.id.tv_upversion_dialog_clean).performClick();
			// Runs the work the click posted before the finishing state is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());
			assertNull(shadowOf(activity).getNextStartedActivity());
		} finally {
			server.setVersion("1.0.1", 0);
		}
	}

	@Test
	public void updateDownloadsTheApkWithProgressAndAsksToInstallIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		try {
			server.setVersion("1.0.2", 0);
			SplashActivity activity = start(SplashActivity.class);
			upgradeDialog().findViewById(R.id.tv_upversion_dialog_up).performClick();
			AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u6b63\u5728\u66f4\u65b0", shadowOf(download).getTitle().toString());
			// The install intent only appears once the download has completed, so waiting for it
			// is what keeps the checks below in order.
			Intent install = nextStarted(activity);
			assertEquals(Intent.ACTION_VIEW, install.getAction());
			assertEquals("application/vnd.android.package-archive", install.getType());
			// The stub server builds the APK as a zip that holds version.txt. Opening that entry
			// proves the whole file arrived at the path the intent points to.
			try (ZipFile apk = new ZipFile(new File(install.getData().getPath()))) {
				assertTrue(apk.getEntry("version.txt") != null);
			}
			assertEquals(100, ((ProgressBar) download.findViewById(R.id.update_progress)).getProgress());
		} finally {
			server.setVersion("1.0.1", 0);
		}
	}

	@Test
	public void withNoServerTheLauncherOffersRetryAndExit() throws Exception {
		String base = ApiConfig.baseUrl;
		// Nothing listens on port 1 on the loopback address, so every request fails fast, as when
		// no server can be reached.
		ApiConfig.baseUrl = "http://127.0.0.1:1/";
		try {
			SplashActivity activity = start(SplashActivity.class);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("\u91cd\u8bd5", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
			assertEquals("\u9000\u51fa", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
			assertTrue(dialog.isShowing());
			assertTrue(!activity.isFinishing());
			// The positive button is expected to close the launcher.
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(activity.isFinishing());

			// Cleared so that the next wait sees the new launcher's dialog and not the old one.
			ShadowAlertDialog.reset();
			activity = start(SplashActivity.class);
			waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// The real URL is restored before retry is pressed, so the repeated request reaches
			// the server and routing goes on to the guide.
			ApiConfig.baseUrl = base;
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			assertEquals(GuideActivity.class.getName(), nextName(activity));
		} finally {
			ApiConfig.baseUrl = base;
		}
	}
}
