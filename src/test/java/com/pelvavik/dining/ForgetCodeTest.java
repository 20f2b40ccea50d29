/*
 * Covers the password-reset screen, which first asks the stub server for a code and then submits
 * the code with a new password. A valid code stores the new hash, signs the user in and opens the
 * main screen, and the stored session then feeds the profile name and the menu's delivery line.
 * Bad phone numbers, unknown users, short or digit-only passwords and wrong codes are each refused
 * with a toast and no change. The eye row switches the password field between masked and plain
 * text.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

import com.pelvavik.dining.util.Md5Util;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ForgetCodeTest extends ServerTest {

	private static void toastIs(String expected) throws InterruptedException {
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aSentCodeResetsThePasswordAndSignsIn() throws Exception {
		String phone = OrdersTest.userWithAddress();
		ForgetCodeActivity activity = start(ForgetCodeActivity.class);
		type(activity, R.id.et_forgetcode_phone, phone);
		click(activity, R.id.tv_forgetcode_getcode);
		toastIs("发送成功");
		// Once a code is sent, the button counts down and is disabled, so no second code can be
		// requested straight away.
		assertTrue(text(activity, R.id.tv_forgetcode_getcode).endsWith("秒后重新获取"));
		assertFalse(activity.findViewById(R.id.tv_forgetcode_getcode).isEnabled());

		// server.lastCode gives the code the stub server issued for this phone.
		type(activity, R.id.et_forgetcode_ma, server.lastCode(phone));
		type(activity, R.id.et_forgetcode_newpass, "new456x");
		assertTrue(activity.findViewById(R.id.tv_forgetcode_up).isEnabled());
		click(activity, R.id.tv_forgetcode_up);
		Intent next = nextStarted(activity);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(Md5Util.md5("new456x"), server.user(phone).pass);
		// The activity's token equals the server's token for the user, so the reset also signed
		// the user in.
		assertEquals(server.user(phone).token, activity.getToken());
		assertTrue(activity.isFinishing());
		// the profile and the menu's delivery line read what the sign-in stored
		assertEquals("Li", text(start(UserActivity.class), R.id.tv_user_name));
		assertEquals("送至：1\u53f7\u697c302室", text(MenuTest.menu("2"), R.id.tv_supper_addres));
	}

	@Test
	public void badPhonesPasswordsAndCodesAreRefused() throws Exception {
		String phone = registerAndLogIn("abc123");
		ForgetCodeActivity activity = start(ForgetCodeActivity.class);
		// Dropping the first digit leaves a number the phone check refuses.
		type(activity, R.id.et_forgetcode_phone, phone.substring(1));
		click(activity, R.id.tv_forgetcode_getcode);
		toastIs("请输入正确的手机号码");

		String stranger = newPhone();
		type(activity, R.id.et_forgetcode_phone, stranger);
		click(activity, R.id.tv_forgetcode_getcode);
		toastIs("没有该用户");
		// An unknown phone gets no code and the button stays enabled, so no countdown starts.
		assertNull(server.lastCode(stranger));
		assertTrue(activity.findViewById(R.id.tv_forgetcode_getcode).isEnabled());

		type(activity, R.id.et_forgetcode_phone, phone);
		// The code "12" is wrong, yet the password rules are refused first: length, then the
		// letter-and-digit rule. Only a valid password lets the code reach the check.
		type(activity, R.id.et_forgetcode_ma, "12");
		type(activity, R.id.et_forgetcode_newpass, "ab123");
		click(activity, R.id.tv_forgetcode_up);
		toastIs("请输入至少6位密码");
		type(activity, R.id.et_forgetcode_newpass, "123456");
		click(activity, R.id.tv_forgetcode_up);
		toastIs("新密码必须是数字和字母的组合");

		type(activity, R.id.et_forgetcode_newpass, "new456x");
		click(activity, R.id.tv_forgetcode_up);
		toastIs("验证码不正确");
		// The refused attempts leave the original hash stored and start no activity.
		assertEquals(Md5Util.md5("abc123"), server.user(phone).pass);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theEyeShowsAndHidesThePassword() {
		ForgetCodeActivity activity = start(ForgetCodeActivity.class);
		EditText pass = activity.findViewById(R.id.et_forgetcode_newpass);
		type(activity, R.id.et_forgetcode_newpass, "abc123");
		assertTrue(activity.findViewById(R.id.iv_forgetpass_eye).isShown());
		assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
		click(activity, R.id.ll_forgetpass_eye);
		assertSame(HideReturnsTransformationMethod.getInstance(), pass.getTransformationMethod());
		// A selection end of 6 puts the cursor after the six typed characters once the text is
		// shown.
		assertEquals(6, pass.getSelectionEnd());
		click(activity, R.id.ll_forgetpass_eye);
		assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
	}
}
