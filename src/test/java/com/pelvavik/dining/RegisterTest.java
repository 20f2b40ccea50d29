/*
 * Drives the registration screen under Robolectric against the stub canteen server that ServerTest
 * starts. Two helpers fill in the form, click one button and return the toast that the click
 * raised. The first test requests a code, follows the button's countdown, then registers with the
 * code the server generated and checks that the main screen opens, that the hash and the token are
 * stored, and that the session is saved. The second test goes through each refusal in turn, using
 * a form that is valid except for one field.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.pelvavik.dining.util.Md5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class RegisterTest extends ServerTest {

	/**
	 * Requests a code for phone and returns the toast. The toast is reset first, because toast()
	 * only waits for a non-null latest toast and would otherwise return one from an earlier step
	 * at once.
	 */
	private static String ask(RegisteredActivity activity, String phone) throws InterruptedException {
		ShadowToast.reset();
		type(activity, R.id.et_registered_phone, phone);
		click(activity, R.id.tv_registered_getcode);
		return toast();
	}

	/**
	 * Sets the agreement box and the three fields, clicks register and returns that click's toast.
	 * The reset comes first for the same reason as in ask.
	 */
	private static String register(RegisteredActivity activity, boolean agree, String code, String pass1, String pass2)
			throws InterruptedException {
		ShadowToast.reset();
		((CheckBox) activity.findViewById(R.id.checkBox)).setChecked(agree);
		type(activity, R.id.et_registered_verify, code);
		type(activity, R.id.et_registered_pass1, pass1);
		type(activity, R.id.et_registered_pass2, pass2);
		click(activity, R.id.tv_registered_up);
		return toast();
	}

	@Test
	public void aSentCodeCountsDownAndTheRightCodeRegistersAndOpensMain() throws Exception {
		// A fresh number from the shared counter, so the server has no account for it and the code
		// request is accepted.
		String phone = newPhone();
		RegisteredActivity activity = start(RegisteredActivity.class);
		assertEquals("\u53d1\u9001\u6210\u529f", ask(activity, phone));
		// Either of two adjacent counts is accepted, so the check holds whether or not the first
		// one-second tick has already run.
		assertTrue(text(activity, R.id.tv_registered_getcode).matches("(60|59)\u79d2\u540e\u91cd\u65b0\u83b7\u53d6"));
		assertFalse(activity.findViewById(R.id.tv_registered_getcode).isEnabled());
		// Advances the paused main looper's clock by 10 s, so 60 or 59 becomes 50 or 49.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(text(activity, R.id.tv_registered_getcode).matches("(50|49)\u79d2\u540e\u91cd\u65b0\u83b7\u53d6"));
		// Another 51 s makes 61 s in all, past the 60-second countdown, so the button gets back
		// its idle text and is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
		assertEquals("\u83b7\u53d6\u9a8c\u8bc1\u7801", text(activity, R.id.tv_registered_getcode));
		assertTrue(activity.findViewById(R.id.tv_registered_getcode).isEnabled());

		// No SMS is really sent, so the code is read from the stub server's record of the last
		// code for this phone.
		assertEquals("\u6ce8\u518c\u6210\u529f", register(activity, true, server.lastCode(phone), "abc123", "abc123"));
		Intent main = nextStarted(activity);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The server stores what the app sent, so this shows that the app sends the MD5 of the
		// password and not the plain text.
		assertEquals(Md5Util.md5("abc123"), server.user(phone).pass);
		// The session token the server issued must end up in the app's "config" preferences.
		assertEquals(server.user(phone).token, RuntimeEnvironment.getApplication()
				.getSharedPreferences("config", 0).getString("token", null));
	}

	@Test
	public void codeRequestAndFormRulesAndAWrongCodeAreRefused() throws Exception {
		String phone = newPhone();
		RegisteredActivity activity = start(RegisteredActivity.class);
		assertEquals("请输入手机号", ask(activity, ""));
		// A number the server is expected to refuse. The check after it shows that a refused
		// request leaves the button in its idle state, with no countdown.
		assertEquals("\u8be5\u624b\u673a\u53f7\u5df2\u88ab\u5360\u7528", ask(activity, "13800138000"));
		assertEquals("\u83b7\u53d6\u9a8c\u8bc1\u7801", text(activity, R.id.tv_registered_getcode));
		assertEquals("\u53d1\u9001\u6210\u529f", ask(activity, phone));
		// The real code is kept and reused, so each rejection below comes only from the field
		// under test.
		String code = server.lastCode(phone);
		assertEquals("请同意e福利服务协议", register(activity, false, code, "abc123", "abc123"));
		assertEquals("请输入验证码", register(activity, true, "", "abc123", "abc123"));
		assertEquals("密码至少为6位字符", register(activity, true, code, "abc12", "abc12"));
		assertEquals("密码必须是数字和字母的组合", register(activity, true, code, "abcdef", "abcdef"));
		// The first password is valid and only the second is all digits, so the second entry is
		// checked for the mix of digits and letters too, before the two are compared.
		assertEquals("密码必须是数字和字母的组合", register(activity, true, code, "abc123", "1234567"));
		assertEquals("两次输入的密码不一致", register(activity, true, code, "abc123", "abc124"));
		// Codes are six digits. Choosing 000001 when the real code is 000000, and 000000
		// otherwise, makes the sent code always wrong.
		String wrong = code.equals("000000") ? "000001" : "000000";
		assertEquals("\u9a8c\u8bc1\u7801\u8f93\u5165\u9519\u8bef", register(activity, true, wrong, "abc123", "abc123"));
		// A wrong code must neither create the account nor open another screen.
		assertNull(server.user(phone));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
