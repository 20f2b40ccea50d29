/*
 * Tests the payment screen with the Pingpp library's test switch and the stub server. The setup
 * books dish 321, opens its details and presses pay. It then starts the payment screen from that
 * intent and waits until a charge is fetched and the pay button is enabled. One case makes the
 * library report success and checks the screen keeps polling until the server also records the
 * payment. The other leaves the switch off and checks that the screen stays open and the order
 * unpaid.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pingplusplus.android.Pingpp;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.time.Duration;
import java.time.LocalDate;

public class PayTest extends ServerTest {
	private String phone;
	private PayActivity pay;

	@Before
	public void anUnpaidOrderOnThePaymentScreen() throws Exception {
		server.setToday(LocalDate.of(2025, 3, 8));
		phone = OrdersTest.userWithAddress();
		OrderDetailsActivity details = OrderDetailsTest.details(phone, OrdersTest.order(OrdersTest.token(phone), 321));
		click(details, R.id.tv_orderdetails_up);
		pay = start(PayActivity.class, nextStarted(details));
		assertEquals("10元", text(pay, R.id.tv_pay_money));
		waitFor(() -> pay.charge != null && pay.findViewById(R.id.tv_pay_towx).isEnabled());
		// The charge amount is 1000, one hundred times the 10 shown on screen.
		assertEquals(1000, new JSONObject(pay.charge).getInt("amount"));
	}

	@After
	public void reset() {
		// The paid switch is static in the library, so it is turned off after each test.
		Pingpp.setPaidForTest(false);
	}

	/** Lets the poll's delays pass while waiting. */
	private boolean after2s(boolean condition) {
		// Moves the main looper's clock on two seconds so delayed polls run. The caller reads the
		// condition before this idle, so a change the idle causes is seen on the next call.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		return condition;
	}

	@Test
	public void aPaymentThePaymentSideConfirmsClosesTheScreenAndBooksTheOrder() throws Exception {
		Pingpp.setPaidForTest(true);
		click(pay, R.id.tv_pay_towx);
		// Three rounds of waiting pass six idle seconds, yet the order is still at status 6.
		for (int i = 0; i < 3; i++) {
			Thread.sleep(200);
			after2s(true);
		}
		// the server has not heard of the payment yet: the screen keeps asking
		assertFalse(pay.isFinishing());
		assertEquals(6, server.orders(phone).get(0).status);

		// Once the server records the payment, a later poll finds it, the screen finishes and the
		// order has status 1.
		assertTrue(server.payCharge(server.orders(phone).get(0).orderNo));
		waitFor(() -> after2s(pay.isFinishing()));
		assertEquals(1, server.orders(phone).get(0).status);
	}

	@Test
	public void anUnpaidAnswerLeavesTheOrderUnpaid() throws Exception {
		click(pay, R.id.tv_pay_towx);
		// With the switch off the library answers not paid: the screen toasts and enables the
		// button again, so the user can retry.
		assertEquals("取消支付", toast());
		assertTrue(pay.findViewById(R.id.tv_pay_towx).isEnabled());
		assertFalse(pay.isFinishing());
		assertEquals(6, server.orders(phone).get(0).status);
	}
}
