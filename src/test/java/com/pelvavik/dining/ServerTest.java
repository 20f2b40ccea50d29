package com.pelvavik.dining;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvavik.dining.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import stub.server.CanteenServer;

/**
 * Runs the app in Robolectric against the stub server. One server per Robolectric sandbox (where
 * ApiConfig is loaded once), started before the app first reads ApiConfig.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
	/**
	 * Starts at 13900000000 plus the low digits of nanoTime times 100. With nanoTime % 1000000 =
	 * 123456 the first number handed out is 13912345601. For a non-negative nanoTime every number
	 * stays 11 digits and begins with 1, which the server's phone pattern requires.
	 */
	private static final AtomicLong PHONES = new AtomicLong(13900000000L + System.nanoTime() % 1000000 * 100);
	protected static CanteenServer server;

	@Before
	public void startServer() throws Exception {
		if (server == null) {
			server = CanteenServer.start(0);
			System.setProperty("dining.server", server.baseUrl());
		}
	}

	/** Each test that moves the server's date moves it back to the real one. */
	@After
	public void realToday() {
		server.setToday(null);
	}

	/** Lets the main looper run until the condition holds (the request threads answer meanwhile). */
	protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// This waits at most 400 × 25 ms, about 10 s of real time. idle() runs what is queued on
		// the main looper, and the sleep gives the real request threads time to answer.
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(25);
		}
		throw new AssertionError("timed out");
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return Robolectric.buildActivity(type).setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The next activity the given one started, waiting for it. */
	protected static Intent nextStarted(Activity activity) throws InterruptedException {
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so it is kept from the same call
		// that tested it. The array is needed because a lambda cannot assign a local.
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	protected static String toast() throws InterruptedException {
		// Any toast passes, including one left over, so callers reset ShadowToast before the
		// action they check.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// Runs the work the click posted before returning.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Whether some visible TextView under view shows exactly this text. */
	protected static boolean shows(View view, String text) {
		// An invisible view hides all it contains, so no match is looked for below it.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (shows(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	protected static String newPhone() {
		return String.valueOf(PHONES.incrementAndGet());
	}

	/** Calls the server directly (not through the app), for a test's own setup. */
	protected static String call(String pathAndQuery) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(server.baseUrl() + pathAndQuery).openConnection();
		conn.setRequestMethod("POST");
		// With the \A delimiter the whole body is one token. An empty body has none and gives "".
		try (InputStream in = conn.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
			return s.hasNext() ? s.next() : "";
		}
	}

	/** Registers a new user on the server and stores its session as the app's login would. */
	protected static String registerAndLogIn(String pass) throws Exception {
		String phone = newPhone();
		call("getCode?phone=" + phone);
		// The code can only be read from the server. The password goes as its MD5, as the app
		// sends it (see RegisterTest).
		call("register?phone=" + phone + "&code=" + server.lastCode(phone) + "&pass=" + Md5Util.md5(pass));
		String token = server.user(phone).token;
		SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
				.getSharedPreferences("config", 0).edit();
		// isFirstIn false keeps a splash start away from the guide. commit writes before
		// returning, so the app reads these values.
		editor.putString("token", token).putString("phone", phone).putBoolean("isFirstIn", false).commit();
		return phone;
	}
}
