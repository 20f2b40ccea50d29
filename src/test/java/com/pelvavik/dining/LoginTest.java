/*
 * Tests the login screen with users registered directly on the stub server. A correct password
 * stores the token, phone and profile keys in the config preferences and finishes the screen, and
 * the main screen it opens then shows a CleanDialog. Empty fields, a wrong password and a disabled
 * user each get their own toast and leave the screen open. The two links open registration and
 * password reset.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;

import com.pelvavik.dining.dialog.CleanDialog;
import com.pelvavik.dining.util.Md5Util;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends ServerTest {

	/**
	 * Registers through the server's getCode and register endpoints with the MD5 of the password,
	 * so no screen is involved.
	 */
	private static String newUser(String pass) throws Exception {
		String phone = newPhone();
		call("getCode?phone=" + phone);
		call("register?phone=" + phone + "&code=" + server.lastCode(phone) + "&pass=" + Md5Util.md5(pass));
		return phone;
	}

	/**
	 * Clears earlier toasts first, so the returned text belongs to this attempt alone.
	 */
	private static String logIn(LoginActivity activity, String phone, String pass) throws InterruptedException {
		ShadowToast.reset();
		type(activity, R.id.et_login_name, phone);
		type(activity, R.id.et_login_pass, pass);
		click(activity, R.id.tv_login_up);
		return toast();
	}

	@Test
	public void rightPasswordStoresTheSessionAndOpensMainWithTheFirstOrderDialog() throws Exception {
		String phone = newUser("abc123");
		LoginActivity activity = start(LoginActivity.class);
		type(activity, R.id.et_login_name, phone);
		type(activity, R.id.et_login_pass, "abc123");
		click(activity, R.id.tv_login_up);
		Intent main = nextStarted(activity);
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
		assertEquals(server.user(phone).token, prefs.getString("token", null));
		assertEquals(phone, prefs.getString("phone", null));
		// Only the presence of these keys is checked, not their values.
		for (String key : new String[] {"address", "areaName", "name", "img"}) {
			assertTrue(key, prefs.contains(key));
		}
		assertTrue(activity.isFinishing());
		start(MainActivity.class, main);
		// Starting the main screen with the intent the login produced shows the CleanDialog at
		// once.
		assertTrue(ShadowDialog.getLatestDialog() instanceof CleanDialog);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyFieldsWrongPasswordAndDisabledUserAreRefused() throws Exception {
		String phone = newUser("abc123");
		LoginActivity activity = start(LoginActivity.class);
		assertEquals("请输入手机号", logIn(activity, "", "abc123"));
		assertEquals("请输入密码", logIn(activity, phone, ""));
		assertEquals("用户名或密码不正确", logIn(activity, phone, "abc124"));
		// The password here is correct, so this toast comes from the disabled flag alone.
		server.setDisabled(phone, true);
		assertEquals("该用户已失效", logIn(activity, phone, "abc123"));
		assertTrue(!activity.isFinishing());
	}

	@Test
	public void linksOpenRegisterAndPasswordReset() throws Exception {
		LoginActivity activity = start(LoginActivity.class);
		click(activity, R.id.tv_login_registered);
		assertEquals(RegisteredActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		click(activity, R.id.te_login_forget);
		assertEquals(ForgetCodeActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
