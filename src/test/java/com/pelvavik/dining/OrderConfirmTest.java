/*
 * Robolectric tests of the order confirmation screen against the stub canteen server from
 * ServerTest. Each test sets the server's day and opens the screen, either through the menu's
 * booking button or with a hand-built intent. It then waits for the pay amount to fill in, as the
 * sign that the server's sheet has arrived, and checks the shown fields and what pressing submit
 * does. The first case follows a successful order to the details screen. The second shows a user
 * without an address, whose submit is refused and whose add-address row opens the address screen.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.DayOfWeek;
import java.time.LocalDate;

import stub.server.CanteenServer;

public class OrderConfirmTest extends ServerTest {

	/**
	 * Returns the visibility constant of the view with the given id, for comparing against
	 * View.VISIBLE or View.GONE.
	 */
	private static int shown(DinnerOrderConfirmActivity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	@Test
	public void theSheetComesFromTheServerAndSubmittingMakesTheOrder() throws Exception {
		String phone = MenuTest.userWithAddress();
		// Pins the server's day to this week's Wednesday, so the Friday the booking lands on is
		// later in the same week and can be computed the same way in the assertion.
		server.setToday(LocalDate.now().with(DayOfWeek.WEDNESDAY));
		DinnerActivity menu = MenuTest.menu("3");
		MenuTest.button(MenuTest.page(menu, 5)).performClick();
		// Starts the confirmation screen from the intent the menu's button launched, so it gets
		// exactly the extras the menu sends.
		DinnerOrderConfirmActivity activity = start(DinnerOrderConfirmActivity.class, nextStarted(menu));
		// The pay amount is filled in from the server's reply, so a non-empty text shows the sheet
		// has been loaded.
		waitFor(() -> text(activity, R.id.tv_suppperorderconfirm_paymoney).length() > 0);
		assertEquals("1\u53f7\u697c302室", text(activity, R.id.tv_suppperorderconfirm_build));
		assertEquals("Li", text(activity, R.id.tv_suppperorderconfirm_name));
		assertEquals(phone, text(activity, R.id.tv_suppperorderconfirm_phone));
		assertEquals(LocalDate.now().with(DayOfWeek.FRIDAY).toString(), text(activity, R.id.tv_supperorderconfirm_time));
		// The cuts add up: 22 − 3 − 2 − 5 = 12 to pay, and 3 + 2 + 5 = 10 shown as the saving.
		assertEquals("￥22", text(activity, R.id.tv_supperorderconfirm_yuanjia));
		assertEquals("-￥3", text(activity, R.id.tv_supperorderconfirm_firstSingle));
		assertEquals("-￥2", text(activity, R.id.tv_supperorderconfirm_fixCutMoney));
		assertEquals("-￥5", text(activity, R.id.tv_supperorderconfirm_fullCutMoney));
		assertEquals("￥12", text(activity, R.id.tv_supperorderconfirm_realMoney));
		assertEquals("￥12", text(activity, R.id.tv_suppperorderconfirm_paymoney));
		assertEquals("已优惠￥10", text(activity, R.id.tv_suppperorderconfirm_youhui));

		click(activity, R.id.tv_suppperorderconfirm_xiadan);
		// Submitting creates the order on the server and opens the details screen with the new
		// order's number as orderId; status 6 is what a newly made, unpaid order has on the stub
		// server in these tests.
		Intent details = nextStarted(activity);
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		CanteenServer.Order order = server.orders(phone).get(0);
		assertEquals(order.orderNo, details.getStringExtra("orderId"));
		assertEquals(351, order.foodId);
		assertEquals(6, order.status);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void withoutAnAddressOnlyTheCutsThatApplyShowAndSubmittingIsRefused() throws Exception {
		String phone = registerAndLogIn("abc123");
		server.setToday(LocalDate.now().with(DayOfWeek.FRIDAY));
		// Builds by hand the extras the menu would send, all as strings: weekday 5, food 252, type
		// 2 and a price of 16.5.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DinnerOrderConfirmActivity.class)
				.putExtra("weekDay", "5").putExtra("foodId", "252").putExtra("typeId", "2").putExtra("price", "16.5");
		DinnerOrderConfirmActivity activity = start(DinnerOrderConfirmActivity.class, intent);
		waitFor(() -> text(activity, R.id.tv_suppperorderconfirm_paymoney).length() > 0);
		// With no address on the account, the add row shows instead of the address row, and only
		// row three of the cut rows appears: 16.5 − 3 = 13.5 to pay, with 3 as the saving.
		assertEquals(View.VISIBLE, shown(activity, R.id.ll_supperorderconfirm_add));
		assertEquals(View.GONE, shown(activity, R.id.rl_supperorderconfirm_addres));
		assertEquals(View.VISIBLE, shown(activity, R.id.rl_supperorderconfirm_three));
		assertEquals(View.GONE, shown(activity, R.id.rl_supperorderconfirm_four));
		assertEquals(View.GONE, shown(activity, R.id.rl_supperorderconfirm_five));
		assertEquals("￥13.5", text(activity, R.id.tv_suppperorderconfirm_paymoney));
		assertEquals("已优惠￥3", text(activity, R.id.tv_suppperorderconfirm_youhui));

		click(activity, R.id.tv_suppperorderconfirm_xiadan);
		// The refusal is only a toast, and no order reaches the server.
		MenuTest.toastIs("请输入收货地址");
		assertTrue(server.orders(phone).isEmpty());
		click(activity, R.id.ll_supperorderconfirm_add);
		assertEquals(AddressActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
