package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.CanteenServer;

public class AddressTest extends ServerTest {

	@Test
	public void anAddressIsRefusedUntilCompleteThenSavedAndShownOnMenuAndConfirm() throws Exception {
		String phone = registerAndLogIn("123456");
		ActivityController<DinnerActivity> menu = Robolectric.buildActivity(DinnerActivity.class,
				new Intent().putExtra("type", "2")).setup();
		assertEquals("\u9001\u81f3\uff1a\u70b9\u51fb\u6dfb\u52a0\u5730\u5740", text(menu.get(), R.id.tv_supper_addres));
		click(menu.get(), R.id.rl_supper_addres);
		AddressActivity activity = start(AddressActivity.class, nextStarted(menu.get()));
		assertEquals(phone, text(activity, R.id.et_addres_phone));
		assertFalse(activity.findViewById(R.id.et_addres_phone).isEnabled());

		click(activity, R.id.rl_title_up);
		assertEquals("\u8bf7\u8f93\u5165\u59d3\u540d", toast());
		type(activity, R.id.et_addres_name, "\u5f20\u5c0f\u82b1");
		click(activity, R.id.rl_title_up);
		assertEquals("\u8bf7\u586b\u5199\u95e8\u724c\u53f7", toast());
		type(activity, R.id.et_addres_address, "501");
		click(activity, R.id.rl_title_up);
		assertEquals("\u8bf7\u9009\u62e9\u6240\u5728\u5927\u697c", toast());

		click(activity, R.id.rl_addres_build);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(BuildActivity.class.getName(), pick.intent.getComponent().getClassName());
		BuildActivity build = start(BuildActivity.class, pick.intent);
		ListView list = build.listView;
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		list.performItemClick(null, 1, 1);
		assertEquals(Activity.RESULT_OK, shadowOf(build).getResultCode());
		shadowOf(activity).receiveResult(pick.intent, shadowOf(build).getResultCode(), shadowOf(build).getResultIntent());
		assertEquals("2\u53f7\u697c", text(activity, R.id.tv_addres_buildname));

		click(activity, R.id.rl_title_up);
		waitFor(activity::isFinishing);
		assertEquals("\u5730\u5740\u4fdd\u5b58\u6210\u529f", toast());
		CanteenServer.User user = server.user(phone);
		assertEquals(2, user.areaId);
		assertEquals("501", user.room);
		assertEquals("\u5f20\u5c0f\u82b1", user.name);
		SharedPreferences prefs = activity.getConfigPreferences();
		assertEquals("2\u53f7\u697c", prefs.getString("areaName", ""));
		assertEquals("501", prefs.getString("address", ""));

		menu.pause().resume();
		assertEquals("\u9001\u81f3\uff1a2\u53f7\u697c501\u5ba4", text(menu.get(), R.id.tv_supper_addres));
		// Friday's lunch can be ordered whatever the weekday
		DinnerOrderConfirmActivity confirm = start(DinnerOrderConfirmActivity.class, new Intent()
				.putExtra("weekDay", "5").putExtra("foodId", "251").putExtra("typeId", "2").putExtra("price", "18"));
		waitFor(() -> text(confirm, R.id.tv_suppperorderconfirm_build).equals("2\u53f7\u697c501\u5ba4"));
		assertEquals("\u5f20\u5c0f\u82b1", text(confirm, R.id.tv_suppperorderconfirm_name));
		assertEquals(phone, text(confirm, R.id.tv_suppperorderconfirm_phone));
	}
}
