/*
 * Tests the order details screen against the stub server. Orders are made through OrdersTest's
 * helpers, and the server's status for an order is changed directly. After each change the screen
 * is reopened with details() so it reads the new state. lit() encodes each progress dot or line as
 * 1 or 0, and answer() drives the confirmation dialog behind the action button. The cases cover
 * the fields and cuts of an unpaid order, the text, dots and buttons for each status, cancelling
 * an unpaid order, and refunds the server accepts or refuses.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import stub.server.CanteenServer;

public class OrderDetailsTest extends ServerTest {

	@Before
	public void weekend() {
		// Pins the server's date to a fixed weekend day, so every lunch weekday of the next week
		// can be ordered and the delivery dates checked below stay the same.
		server.setToday(LocalDate.of(2025, 3, 8));
	}

	/** The details screen of the order, as the list opens it, once its reply has been shown. */
	static OrderDetailsActivity details(String phone, String orderNo) throws InterruptedException {
		// Scans all of the user's orders and keeps the last one whose number matches. Its weekday
		// and food id go into the extras as strings, next to the orderId, as the list screen sends
		// them.
		CanteenServer.Order o = null;
		for (CanteenServer.Order x : server.orders(phone)) {
			o = x.orderNo.equals(orderNo) ? x : o;
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class)
				.putExtra("orderId", orderNo).putExtra("weekDay", "" + o.weekDay).putExtra("foodId", "" + o.foodId);
		OrderDetailsActivity activity = start(OrderDetailsActivity.class, intent);
		// The status text is set from the server's reply, so a non-empty value marks the reply as
		// shown.
		waitFor(() -> text(activity, R.id.tv_orderdetails_status).length() > 0);
		return activity;
	}

	/** Which of the views are lit: a dot shows the yuandian picture, a line turns black. */
	static String lit(OrderDetailsActivity a, int... ids) {
		StringBuilder s = new StringBuilder();
		for (int id : ids) {
			Drawable d = a.findViewById(id).getBackground();
			// && binds tighter than ||, so the colour check applies only to a ColorDrawable, and
			// any BitmapDrawable counts as lit. Each view adds one digit in the order of the ids,
			// so five dots give a string such as 11000.
			s.append(d instanceof BitmapDrawable || d instanceof ColorDrawable && ((ColorDrawable) d).getColor() == 0xFF333333 ? 1 : 0);
		}
		return s.toString();
	}

	static String dots(OrderDetailsActivity a) {
		return lit(a, R.id.tv_orderdetails_dian_1, R.id.tv_orderdetails_dian_2, R.id.tv_orderdetails_dian_3,
				R.id.tv_orderdetails_dian_4, R.id.tv_orderdetails_dian_5);
	}

	static String lines(OrderDetailsActivity a) {
		return lit(a, R.id.tv_orderdetails_xian_1, R.id.tv_orderdetails_xian_2, R.id.tv_orderdetails_xian_3,
				R.id.tv_orderdetails_xian_4);
	}

	static boolean visible(OrderDetailsActivity a, int id) {
		return a.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** Clicks the action button and then the given button of the dialog it opens. */
	static void answer(OrderDetailsActivity a, String question, int button) {
		// The action button's text changes with the status, but the same view opens either the
		// cancel or the refund dialog.
		click(a, R.id.tv_orderdetails_cleanorder);
		// Takes the dialog Robolectric saw shown last, checks that it is up and holds the expected
		// question, then presses the given button inside it.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertTrue(shows(dialog.getWindow().getDecorView(), question));
		dialog.findViewById(button).performClick();
	}

	@Test
	public void anUnpaidOrderShowsItsFieldsAndCutsAndGoesToPayment() throws Exception {
		String phone = OrdersTest.userWithAddress();
		// the first order, of a dish at the full-cut threshold, ordered ahead: every cut applies
		String no = OrdersTest.order(OrdersTest.token(phone), 221);
		// Dish 221 reads weekday 2, type 2; as the user's first order at the full-cut threshold,
		// booked ahead, it gets all three cuts.
		OrderDetailsActivity a = details(phone, no);
		assertEquals("\u5f85\u652f\u4ed8", text(a, R.id.tv_orderdetails_status));
		assertEquals("\u8ba2\u5355\u53f7\uff1a" + no, text(a, R.id.tv_orderdetails_ordernum));
		assertEquals(server.orders(phone).get(0).createTime, text(a, R.id.tv_orderdetails_time));
		assertEquals(server.orders(phone).get(0).foodName, text(a, R.id.tv_orderdetails_foodname));
		assertEquals("\u5b89\u5fc3\u5348\u9910", text(a, R.id.tv_orderdetails_type));
		assertEquals("1\u53f7\u697c302\u5ba4", text(a, R.id.tv_orderdetails_addres));
		// The delivery date is the order's weekday in the week after the server's fixed weekend
		// date.
		assertEquals("2025-03-11", text(a, R.id.tv_orderdetails_daotime));
		assertEquals("\uffe520", text(a, R.id.tv_orderdetails_jiage));
		assertEquals("\uffe520", text(a, R.id.tv_orderdetails_danjia));
		assertEquals("-\uffe53", text(a, R.id.tv_orderdetails_shoujian));
		assertEquals("-\uffe52", text(a, R.id.tv_orderdetails_yujian));
		assertEquals("-\uffe55", text(a, R.id.tv_orderdetails_manjian));
		assertTrue(visible(a, R.id.rl_orderdetails_shoujian) && visible(a, R.id.rl_orderdetails_yujian)
				&& visible(a, R.id.rl_orderdetails_manjian));
		// 20 − 3 − 2 − 5 = 10. Only the saving line prints its sum with a decimal, as 10.0.
		assertEquals("\uffe510", text(a, R.id.tv_orderdetails_money));
		assertEquals("\uffe510", text(a, R.id.tv_orderdetails_paymoney));
		assertEquals("\u5df2\u4f18\u60e0\uffe510.0", text(a, R.id.tv_orderdetails_youhui));
		assertTrue(visible(a, R.id.rl_orderdetails_pay));
		assertEquals("\u53bb\u652f\u4ed8", text(a, R.id.tv_orderdetails_up));

		// Paying passes the amount still to pay, as a string, and the order number to the payment
		// screen.
		click(a, R.id.tv_orderdetails_up);
		Intent pay = nextStarted(a);
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("10", pay.getStringExtra("money"));
		assertEquals(no, pay.getStringExtra("orderNo"));

		// a later order below the threshold: only the pre-order cut applies, the other rows stay hidden
		a = details(phone, OrdersTest.order(OrdersTest.token(phone), 212));
		// Dish 212 is neither the first order nor at the full-cut threshold, so only the 2
		// pre-order cut shows, and 13 to pay means a price of 15.
		assertEquals("-\uffe52", text(a, R.id.tv_orderdetails_yujian));
		assertFalse(visible(a, R.id.rl_orderdetails_shoujian) || visible(a, R.id.rl_orderdetails_manjian));
		assertEquals("\uffe513", text(a, R.id.tv_orderdetails_money));
	}

	@Test
	public void eachStatusShowsItsTextDotsAndLines() throws Exception {
		String phone = OrdersTest.userWithAddress();
		String no = OrdersTest.order(OrdersTest.token(phone), 231);
		OrderDetailsActivity a = details(phone, no);
		// A fresh unpaid order lights the first two dots and the first line.
		assertEquals("11000", dots(a));
		assertEquals("1000", lines(a));
		assertEquals("\u53d6\u6d88\u8ba2\u5355", text(a, R.id.tv_orderdetails_cleanorder));

		// payCharge marks the order paid on the server. The screen is reopened to read the new
		// status, and the action button now offers the refund while the pay row hides.
		server.payCharge(no);
		a = details(phone, no);
		assertEquals("\u5df2\u9884\u5b9a", text(a, R.id.tv_orderdetails_status));
		assertEquals("11000", dots(a));
		assertEquals("\u9000\u9910", text(a, R.id.tv_orderdetails_cleanorder));
		assertTrue(visible(a, R.id.tv_orderdetails_cleanorder));
		assertFalse(visible(a, R.id.rl_orderdetails_pay));

		// Statuses 5 and then 2 each light one more dot and line and hide the action button;
		// status 3 lights the last dot.
		server.setOrderStatus(no, 5);
		a = details(phone, no);
		assertEquals("\u5df2\u63a5\u5355", text(a, R.id.tv_orderdetails_status));
		assertEquals("11100", dots(a));
		assertEquals("1100", lines(a));
		assertFalse(visible(a, R.id.tv_orderdetails_cleanorder) || visible(a, R.id.rl_orderdetails_pay));

		server.setOrderStatus(no, 2);
		a = details(phone, no);
		assertEquals("\u914d\u9001\u4e2d", text(a, R.id.tv_orderdetails_status));
		assertEquals("11110", dots(a));
		assertEquals("1110", lines(a));
		assertFalse(visible(a, R.id.tv_orderdetails_cleanorder));

		server.setOrderStatus(no, 3);
		a = details(phone, no);
		assertEquals("\u8ba2\u5355\u5df2\u5b8c\u6210", text(a, R.id.tv_orderdetails_status));
		assertTrue(dots(a).endsWith("1"));
		assertFalse(visible(a, R.id.tv_orderdetails_cleanorder));

		// Status 4 swaps in the second status and caption layouts in place of the progress ones,
		// and hides both buttons.
		server.setOrderStatus(no, 4);
		a = details(phone, no);
		assertEquals("\u8ba2\u5355\u5df2\u53d6\u6d88", text(a, R.id.tv_orderdetails_status));
		assertTrue(visible(a, R.id.ll_orderdetails_status_2) && visible(a, R.id.ll_orderdetails_status_zi_1));
		assertFalse(visible(a, R.id.ll_orderdetails_status_1) || visible(a, R.id.ll_orderdetails_status_zi));
		assertFalse(visible(a, R.id.tv_orderdetails_cleanorder) || visible(a, R.id.rl_orderdetails_pay));
	}

	@Test
	public void cancellingAnUnpaidOrderAsksThenCancelsItAndCloses() throws Exception {
		String phone = OrdersTest.userWithAddress();
		String no = OrdersTest.order(OrdersTest.token(phone), 241);
		OrderDetailsActivity a = details(phone, no);
		String question = "\u60a8\u786e\u5b9a\u8981\u53d6\u6d88\u8ba2\u5355\u5417\uff1f";
		// The dialog's up button dismisses it without cancelling, so the order keeps status 6. The
		// clean button then confirms: a toast follows, the order moves to status 4 and the screen
		// finishes.
		answer(a, question, R.id.tv_upversion_dialog_up);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(6, server.orders(phone).get(0).status);

		answer(a, question, R.id.tv_upversion_dialog_clean);
		assertEquals("\u8ba2\u5355\u53d6\u6d88\u6210\u529f", toast());
		assertTrue(a.isFinishing());
		assertEquals(4, server.orders(phone).get(0).status);
	}

	@Test
	public void refundingABookedOrderAsksThenRefundsAndReloads() throws Exception {
		String phone = OrdersTest.userWithAddress();
		String no = OrdersTest.order(OrdersTest.token(phone), 242);
		// Only a paid order offers the refund, so the charge is paid before the screen opens.
		server.payCharge(no);
		OrderDetailsActivity a = details(phone, no);
		answer(a, "\u60a8\u786e\u5b9a\u8981\u9000\u9910\u5417\uff1f", R.id.tv_upversion_dialog_clean);
		assertEquals("\u9000\u9910\u8bf7\u6c42\u5df2\u63d0\u4ea4", toast());
		// After a refund the screen reloads its own details, so the status text changes without
		// reopening it.
		waitFor(() -> text(a, R.id.tv_orderdetails_status).equals("\u8ba2\u5355\u5df2\u53d6\u6d88"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(4, server.orders(phone).get(0).status);
	}

	@Test
	public void aRefundTheServerRefusesShowsWhy() throws Exception {
		String phone = OrdersTest.userWithAddress();
		String no = OrdersTest.order(OrdersTest.token(phone), 251);
		server.payCharge(no);
		OrderDetailsActivity a = details(phone, no);
		// the kitchen moves on while the screen still offers the refund
		server.setOrderStatus(no, 2);
		// The screen still shows the paid state, so the refund request reaches the server, which
		// refuses it and sends back the reason shown as a toast.
		answer(a, "\u60a8\u786e\u5b9a\u8981\u9000\u9910\u5417\uff1f", R.id.tv_upversion_dialog_clean);
		assertEquals("\u7269\u6d41\u5df2\u914d\u9001", toast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// Status 5 gives a different refusal message, which arrives later, so the test waits for
		// that toast; the order keeps status 5.
		server.setOrderStatus(no, 5);
		answer(a, "\u60a8\u786e\u5b9a\u8981\u9000\u9910\u5417\uff1f", R.id.tv_upversion_dialog_clean);
		waitFor(() -> "\u5df2\u63a5\u5355\uff0c\u4e0d\u80fd\u9000\u9910".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, server.orders(phone).get(0).status);
	}
}
