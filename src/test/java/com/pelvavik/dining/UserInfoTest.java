/*
 * Tests the profile screen and its name and sex editors against the stub server, for a user
 * created and logged in through the ServerTest helper. Fields are set directly on the server's
 * User object, which is the instance the server keeps, so edits made through the app can be read
 * back on that same object. A second test checks that an unknown token sends the user to login.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stub.server.CanteenServer;

/**
 * Native graphics mode, so that images loaded into views have real pixels for the avatar check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UserInfoTest extends ServerTest {

	@Test
	public void nameAndSexAreEditedAndShownBackOnUserInfo() throws Exception {
		String phone = registerAndLogIn("123456");
		CanteenServer.User user = server.user(phone);
		user.name = "\u674e\u56db";
		// Sex code 2 is expected to show as the label checked below.
		user.sex = "2";
		user.img = "img/food/221.png";
		ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
		UserInfoActivity activity = info.get();
		waitFor(() -> text(activity, R.id.tv_userinfo_name).equals("\u674e\u56db"));
		assertEquals("\u5973", text(activity, R.id.tv_userinfo_sex));
		assertEquals(phone, text(activity, R.id.tv_userinfo_phone));
		assertEquals("img/food/221.png", activity.getConfigPreferences().getString("img", ""));
		ProfileTest.shown((ImageView) activity.findViewById(R.id.iv_userinfo_touxiang));

		click(activity, R.id.rl_userinfo_name);
		Intent intent = nextStarted(activity);
		assertEquals(UserInfoNameActivity.class.getName(), intent.getComponent().getClassName());
		UserInfoNameActivity name = start(UserInfoNameActivity.class, intent);
		click(name, R.id.rl_title_up);
		// An empty name is refused before anything is sent.
		assertEquals("\u8bf7\u8f93\u5165\u59d3\u540d", toast());
		type(name, R.id.et_userinfoname_name, "\u738b\u4e94\u516d");
		// The counter shows the length of the typed name, which is three characters here.
		assertEquals("3", text(name, R.id.tv_userinfoname_size));
		click(name, R.id.rl_title_up);
		// The editor finishes once the server has accepted the save, so the checks below come
		// after the request.
		waitFor(name::isFinishing);
		assertEquals("\u738b\u4e94\u516d", user.name);
		// Saving the name leaves the sex unchanged.
		assertEquals("2", user.sex);
		assertEquals("\u738b\u4e94\u516d", name.getConfigPreferences().getString("name", ""));

		// Pausing and resuming the profile screen is expected to reload it from the server, as the
		// wait that follows relies on.
		info.pause().resume();
		waitFor(() -> text(activity, R.id.tv_userinfo_name).equals("\u738b\u4e94\u516d"));
		click(activity, R.id.rl_userinfo_sex);
		UserInfoSexActivity sex = start(UserInfoSexActivity.class, nextStarted(activity));
		// The editor opens with the stored sex (2) selected.
		assertTrue(sex.findViewById(R.id.iv_userinfosex_nv).isSelected());
		assertTrue(!sex.findViewById(R.id.iv_userinfosex_nan).isSelected());
		// Tapping the other option saves at once and closes the editor.
		click(sex, R.id.rl_userinfosex_nan);
		waitFor(sex::isFinishing);
		assertEquals("1", user.sex);
		assertEquals("\u738b\u4e94\u516d", user.name);

		info.pause().resume();
		waitFor(() -> text(activity, R.id.tv_userinfo_sex).equals("\u7537"));
	}

	@Test
	public void aStaleTokenSendsUserInfoToLogIn() throws Exception {
		registerAndLogIn("123456");
		// Replaces the token with one the server never issued, so its authentication check fails.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putString("token", "stale").commit();
		UserInfoActivity activity = start(UserInfoActivity.class);
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("\u8d26\u6237\u4fe1\u606f\u5df2\u53d8\u66f4,\u8bf7\u91cd\u65b0\u767b\u5f55!", toast());
		assertTrue(activity.isFinishing());
	}
}
