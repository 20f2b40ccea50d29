/*
 * Exercises the tab-host main screen and the profile screen. Bottom-bar taps switch tabs and text
 * colours. Back must be pressed twice within two seconds to close the app, which also finishes
 * another started activity. Log-out asks before clearing the token and opening login. The version
 * check either reports the latest version or offers an update dialog, and that dialog's cancel
 * button finishes the screen only when the server's second version value is 1.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends ServerTest {

	/**
	 * Sends only the key-down event, then idles the main looper so the press and any work it posts
	 * are handled before the assertions.
	 */
	private static void back(MainActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static int colour(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void theBottomBarSwitchesTabAndColours() {
		MainActivity activity = start(MainActivity.class);
		TabHost tabs = activity.getTabHost();
		int normal = activity.getResources().getColor(R.color.co_main_zi);
		int chosen = activity.getResources().getColor(R.color.co_main_zi_down);
		// Each tap selects one tab: its label takes the chosen colour and its bar item becomes
		// selected, while the previous tab returns to the normal colour.
		click(activity, R.id.ll_home_user);
		assertEquals("tab_tag_USER", tabs.getCurrentTabTag());
		assertEquals(chosen, colour(activity, R.id.tv_home_user));
		assertTrue(activity.findViewById(R.id.ll_home_user).isSelected());
		assertFalse(activity.findViewById(R.id.ll_home_shouye).isSelected());
		click(activity, R.id.ll_home_liebiao);
		assertEquals("tab_tag_Company", tabs.getCurrentTabTag());
		assertEquals(chosen, colour(activity, R.id.tv_home_liebiao));
		assertEquals(normal, colour(activity, R.id.tv_home_user));
		assertFalse(activity.findViewById(R.id.ll_home_user).isSelected());
		click(activity, R.id.ll_home_shouye);
		assertEquals("tab_tag_WELFARE", tabs.getCurrentTabTag());
		assertEquals(chosen, colour(activity, R.id.tv_home_shouye));
		assertEquals(normal, colour(activity, R.id.tv_home_liebiao));
	}

	@Test
	public void aSecondBackWithinTwoSecondsClosesTheApp() throws Exception {
		UserActivity profile = start(UserActivity.class);
		MainActivity activity = start(MainActivity.class);
		back(activity);
		assertEquals("再按一次退出云食堂", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
		// Waiting past two seconds makes the next back count as a first press again, so only the
		// one after it closes the app.
		Thread.sleep(2100);
		back(activity);
		assertFalse(activity.isFinishing());
		back(activity);
		assertTrue(activity.isFinishing());
		// The profile activity finishes too, so the exit closes the other started activity as
		// well, not just the main one.
		assertTrue(profile.isFinishing());
	}

	@Test
	public void logOutAsksThenClearsTheTokenAndOpensLogin() throws Exception {
		registerAndLogIn("abc123");
		UserActivity activity = start(UserActivity.class);
		click(activity, R.id.rl_user_exit);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button cancels: the token stays and the screen stays open.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.getToken().isEmpty());
		assertFalse(activity.isFinishing());

		// The text inside the row opens the same confirmation as the row itself.
		click(activity, R.id.tv_user_exit);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("退出", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("", activity.getToken());
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theProfileVersionCheckSaysLatestOrOffersTheUpdate() throws Exception {
		registerAndLogIn("abc123");
		UserActivity activity = start(UserActivity.class);
		click(activity, R.id.rl_user_upversion);
		waitFor(() -> "已是最新版".equals(ShadowToast.getTextOfLatestToast()));
		try {
			// The server version is restored in finally so that later tests see it report 1.0.1
			// with 0 again.
			server.setVersion("1.0.2", 0);
			click(activity, R.id.rl_user_upversion);
			// The dialog only exists after the server replies, so the test waits for the field to
			// be set.
			waitFor(() -> activity.updateDialog != null);
			Dialog dialog = activity.updateDialog;
			assertTrue(dialog.isShowing());
			assertEquals("1. \u65b0\u589e\u665a\u9910\u9884\u8ba2\n2. \u4fee\u590d\u82e5\u5e72\u95ee\u9898",
					((TextView) dialog.findViewById(R.id.tv_upversion_dialog_content)).getText().toString());
			dialog.findViewById(R.id.tv_upversion_dialog_clean).performClick();
			assertFalse(dialog.isShowing());
			assertFalse(activity.isFinishing());

			// With the second value at 1, the same cancel button finishes the profile screen
			// instead of only closing the dialog.
			server.setVersion("1.0.2", 1);
			click(activity, R.id.rl_user_upversion);
			// Waits for a new dialog object, because the field still holds the old one until it is
			// replaced.
			waitFor(() -> activity.updateDialog != dialog);
			activity.updateDialog.findViewById(R.id.tv_upversion_dialog_clean).performClick();
			assertTrue(activity.isFinishing());
		} finally {
			server.setVersion("1.0.1", 0);
		}
	}
}
