/*
 * Drives the change-password screen against the stub server. With the right old password, the
 * stored hash changes, so only the new password logs in. Each invalid input gets its own toast and
 * leaves the stored password alone, and a token the server no longer knows sends the user to the
 * login screen. Each submission fills the three fields and taps the title-bar button.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelvavik.dining.util.Md5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePassTest extends ServerTest {

	/**
	 * Waits for the expected toast instead of asserting once, because some toasts only follow a
	 * server reply.
	 */
	private static void toastIs(String expected) throws InterruptedException {
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static void submit(ChangePassActivity activity, String old, String new1, String new2) {
		type(activity, R.id.et_changepass_oldpass, old);
		type(activity, R.id.et_changepass_newpass_1, new1);
		type(activity, R.id.et_changepass_newpass_2, new2);
		click(activity, R.id.rl_title_up);
	}

	@Test
	public void theRightOldPasswordChangesIt() throws Exception {
		String phone = registerAndLogIn("abc123");
		ChangePassActivity activity = start(ChangePassActivity.class);
		submit(activity, "abc123", "xyz789", "xyz789");
		toastIs("修改成功");
		assertTrue(activity.isFinishing());
		// The login endpoint now answers status 2 for the old hash and status 1 for the new one.
		assertTrue(call("app/personal/login?phone=" + phone + "&pass=" + Md5Util.md5("abc123")).contains("\"status\":2"));
		assertTrue(call("app/personal/login?phone=" + phone + "&pass=" + Md5Util.md5("xyz789")).contains("\"status\":1"));
	}

	@Test
	public void badInputAWrongOldPasswordAndALostSessionAreRefused() throws Exception {
		String phone = registerAndLogIn("abc123");
		ChangePassActivity activity = start(ChangePassActivity.class);
		// Each submission breaks one rule in turn: an empty old password, an empty new one, a
		// five-character password, mismatched repeats, digits only, and finally a wrong old
		// password that only the server can reject.
		submit(activity, "", "xyz789", "xyz789");
		toastIs("请输入原密码");
		submit(activity, "abc123", "", "xyz789");
		toastIs("请输入新密码");
		submit(activity, "abc123", "xyz78", "xyz78");
		toastIs("密码至少为6位字符");
		submit(activity, "abc123", "xyz789", "xyz788");
		toastIs("两次输入的新密码不一致");
		submit(activity, "abc123", "987654", "987654");
		toastIs("新密码必须是数字和字母的组合");
		submit(activity, "abc124", "xyz789", "xyz789");
		toastIs("原密码不正确");
		assertFalse(activity.isFinishing());
		assertEquals(Md5Util.md5("abc123"), server.user(phone).pass);

		// Overwriting the stored token with one the server does not know makes the next valid
		// submission behave as a lost session.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("token", "gone").commit();
		submit(activity, "abc123", "xyz789", "xyz789");
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertEquals(Md5Util.md5("abc123"), server.user(phone).pass);
	}

	@Test
	public void theClearIconEmptiesTheOldPassword() {
		ChangePassActivity activity = start(ChangePassActivity.class);
		View clean = activity.findViewById(R.id.iv_changepass_clean);
		type(activity, R.id.et_changepass_oldpass, "abc");
		assertEquals(View.VISIBLE, clean.getVisibility());
		click(activity, R.id.iv_changepass_clean);
		assertEquals("", text(activity, R.id.et_changepass_oldpass));
		// After the field is cleared the icon is no longer shown, so emptying the field hides the
		// clear icon again.
		assertFalse(clean.isShown());
	}
}
