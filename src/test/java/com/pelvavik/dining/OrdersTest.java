/*
 * Tests the order list screen against the stub server and holds helpers the other tests reuse.
 * userWithAddress() registers a user and sets an address. order() books a lunch dish straight
 * through the server's paySure call and returns the order number, and orders() builds a history of
 * n orders. drag(), scrollToEnd() and pullDown() send finger gestures to the pull-to-refresh list
 * and idle the main looper so loads run. The cases check newest-first paging ten at a time,
 * restarting on return or refresh, retrying a failed page, and sending a refused token to log in.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavik.dining.PullToRefresh.PullToRefreshListView;
import com.pelvavik.dining.bean.SupperOrderBean;
import com.pelvavik.dining.util.ApiConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.List;

import stub.server.CanteenServer;

public class OrdersTest extends ServerTest {
	/** Lunch dishes (the id reads type, weekday, n); a weekend server date leaves every weekday of the next week open. */
	static final int[] LUNCH = {211, 212, 221, 222, 231, 232, 241, 242, 251, 252};

	@Before
	public void weekend() {
		// Fixes the server's date on a weekend so every dish in LUNCH can be ordered.
		server.setToday(LocalDate.of(2025, 3, 8));
	}

	/** A new user with a delivery address, logged in to the app; returns its phone. */
	static String userWithAddress() throws Exception {
		String phone = registerAndLogIn("123456");
		// Sets address 302 in area 1 and the name Li through the server's profile call; the
		// confirmation and details tests read these back.
		call("app/personal/modifyInfo?token=" + token(phone) + "&address=302&name=Li&phone=" + phone + "&areaId=1");
		return phone;
	}

	static String token(String phone) {
		return server.user(phone).token;
	}

	/** Orders the dish on the server (the order waits for payment) and returns the order's number. */
	static String order(String token, int foodId) throws Exception {
		// The weekday and type come from the dish id's digits: 221 gives weekDay 2 and typeId 2,
		// and 351 gives weekDay 5 and typeId 3.
		String reply = call("app/personal/foods/paySure?token=" + token + "&weekDay=" + foodId / 10 % 10
				+ "&foodId=" + foodId + "&typeId=" + foodId / 100);
		// The order number comes back as serialNo inside the data object of the reply.
		return new JSONObject(reply).getJSONObject("data").getString("serialNo");
	}

	/** Makes n orders, all but the last cancelled on the server. */
	static void orders(String token, int n) throws Exception {
		for (int i = 0; i < n; i++) {
			// Dishes cycle through LUNCH, so past 10 orders the same dish is ordered again. Each
			// order but the last is cancelled by its dish's weekday before the next is made; for i
			// = 0 the dish is 211 and the cancel goes to weekDay 1.
			order(token, LUNCH[i % 10]);
			if (i < n - 1) {
				call("app/personal/foods/cancelDinner?token=" + token + "&weekDay=" + LUNCH[i % 10] / 10 % 10 + "&type=2");
			}
		}
	}

	static ListView list(OrderActivity activity) {
		// The PullToRefreshListView wraps the ListView that holds the rows and the adapter.
		return ((PullToRefreshListView) activity.findViewById(R.id.lv_order)).getRefreshableView();
	}

	/** A finger drag over the view from y0 through each of ys. */
	static void drag(View view, float y0, float... ys) {
		// Event times step forward 20 ms per move at a fixed x of 100, and the up comes 20 ms
		// after the last move, at its y.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
		float y = y0;
		for (float next : ys) {
			y = next;
			view.dispatchTouchEvent(MotionEvent.obtain(t, t += 20, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y, 0));
		// Idling the main looper lets the list run the scroll, and any load it posts, before the
		// caller checks the list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Drags the list up until its last row shows; that drag ends at the end of the list. */
	static void scrollToEnd(ListView list) {
		// Stops when a drag makes the list grow, meaning the next page arrived, or when the last
		// row is visible and nothing more loaded.
		int count = list.getCount();
		do {
			drag(list, 400, 300, 200, 100, 0);
		} while (list.getCount() == count && list.getLastVisiblePosition() < count - 1);
	}

	/** Drags the list down until its first row shows, then pulls the whole view down to refresh it. */
	static ViewGroup pullDown(OrderActivity activity) {
		ListView list = list(activity);
		// A row with a negative top is only partly shown, so the list is dragged down until row 0
		// sits fully at the top.
		while (list.getFirstVisiblePosition() > 0 || list.getChildAt(0).getTop() < 0) {
			drag(list, 0, 100, 200, 300, 400);
		}
		ViewGroup pull = (ViewGroup) activity.findViewById(R.id.lv_order);
		// The pull goes to the outer view, whose first child is the refresh header; a drag from 50
		// to 250 pulls it open.
		drag(pull, 50, 70, 250);
		return pull;
	}

	static String id(ListView list, int position) {
		return ((SupperOrderBean) list.getItemAtPosition(position)).getOrderId();
	}

	@Test
	public void ordersPageUntilAShortPageAndATapOpensTheDetails() throws Exception {
		String phone = userWithAddress();
		orders(token(phone), 23);
		List<CanteenServer.Order> made = server.orders(phone);
		ActivityController<OrderActivity> controller = Robolectric.buildActivity(OrderActivity.class).setup();
		OrderActivity activity = controller.get();
		ListView list = list(activity);
		// Orders come newest first, ten to a page. Position 0 holds the 23rd order made and
		// position 22 the first, so position p holds made.get(22 − p).
		waitFor(() -> list.getCount() == 10);
		assertEquals(made.get(22).orderNo, id(list, 0));
		assertTrue(shows(list.getChildAt(0), made.get(22).foodName));
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 20);
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 23);
		assertEquals(made.get(0).orderNo, id(list, 22));
		scrollToEnd(list);
		// After the short last page of 3, a further drag must load nothing; the sleep and idle
		// give any stray request time to land.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(23, list.getCount());

		int p = list.getLastVisiblePosition();
		// Clicks the last visible row; its child index is its position less the first visible
		// position.
		list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
		Intent details = nextStarted(activity);
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(made.get(22 - p).orderNo, details.getStringExtra("orderId"));
		assertEquals(String.valueOf(made.get(22 - p).weekDay), details.getStringExtra("weekDay"));
		assertEquals(String.valueOf(made.get(22 - p).foodId), details.getStringExtra("foodId"));

		// back from the details: the list starts again at page 1, and the end loads page 2
		controller.pause().stop().restart().start().resume();
		waitFor(() -> list.getCount() == 10);
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 20);
		// Page 2 ends at position 19, which holds made.get(22 − 19) = made.get(3).
		assertEquals(made.get(3).orderNo, id(list, 19));
	}

	@Test
	public void pullingDownReloadsTheFirstPageAndPagingStartsAgain() throws Exception {
		String phone = userWithAddress();
		orders(token(phone), 12);
		OrderActivity activity = start(OrderActivity.class);
		ListView list = list(activity);
		waitFor(() -> list.getCount() == 10);
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 12);
		// A 13th order made after the list loaded shows only once the pull reloads page 1; paging
		// then reaches 13, with 3 rows on page 2.
		String newest = order(token(phone), 351);
		pullDown(activity);
		waitFor(() -> list.getCount() == 10 && newest.equals(id(list, 0)));
		scrollToEnd(list);
		waitFor(() -> list.getCount() == 13);
	}

	@Test
	public void aPageThatFailsIsAskedForAgainAndAFailedReloadStopsRefreshing() throws Exception {
		String phone = userWithAddress();
		orders(token(phone), 23);
		List<CanteenServer.Order> made = server.orders(phone);
		OrderActivity activity = start(OrderActivity.class);
		ListView list = list(activity);
		waitFor(() -> list.getCount() == 10);
		String url = ApiConfig.personalUrl;
		// personalUrl is a shared static, so the finally puts it back for later tests.
		try {
			// An unreachable local address makes page 2 fail with the network toast. Once the
			// address is restored, the same page is asked for again, and position 19 holds the
			// same order as in an unbroken run.
			ApiConfig.personalUrl = "http://127.0.0.1:1/";
			scrollToEnd(list);
			assertEquals("网络连接失败,请检查网络", toast());
			ApiConfig.personalUrl = url;
			scrollToEnd(list);
			waitFor(() -> list.getCount() == 20);
			assertEquals(made.get(3).orderNo, id(list, 19));

			// a reply without code 1 (the version check's) to the pull's reload
			ApiConfig.personalUrl = ApiConfig.baseUrl + "modifyVersion?";
			ViewGroup pull = pullDown(activity);
			// While the reload runs, the header shows its in-progress text; after the failed reply
			// it collapses to height 0.
			assertEquals("\u6b63\u5728\u5237\u65b0\u2026", ((TextView) pull.getChildAt(0)).getText().toString());
			waitFor(() -> pull.getChildAt(0).getLayoutParams().height == 0);
		} finally {
			ApiConfig.personalUrl = url;
		}
	}

	@Test
	public void aTokenTheServerRefusesSendsTheUserToLogIn() throws Exception {
		// Stores a token the server does not accept, with isFirstIn false, in the config
		// preferences the app reads at start.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit()
				.putString("token", "refused").putBoolean("isFirstIn", false).commit();
		OrderActivity activity = start(OrderActivity.class);
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("账户信息已变更,请重新登录!", toast());
		// The refused token is removed from the preferences, and the list screen finishes after
		// opening login.
		assertFalse(activity.getConfigPreferences().contains("token"));
		assertTrue(activity.isFinishing());
	}
}
