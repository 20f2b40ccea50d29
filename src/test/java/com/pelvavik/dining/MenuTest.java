/*
 * Tests the weekly menu screen, DinnerActivity, opened with type "2" or "3" from the two pictures
 * on the foods screen, against the stub canteen server. Some static helpers are also used by other
 * tests. userWithAddress prepares a user with a delivery address on the server and in the config
 * preferences. order places an order through the server's pay endpoint, menu starts the screen for
 * a type, and page taps a weekday tab and waits until that day's fragment shows its order button.
 * The tests cover the tabs and the order mark, the pager's drag effect, the first-visit guide, a
 * refused token, dish details, and how the order button reacts to stock, existing orders, past
 * days, and unpaid or paid orders.
 */
package com.pelvavik.dining;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.dialog.FoodDialog;
import com.pelvavik.dining.dialog.GuideDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stub.server.CanteenServer;

public class MenuTest extends ServerTest {
	/** Today, 1 = Monday ... 7 = Sunday, as the app's clock reads it. */
	static final int TODAY = LocalDate.now().getDayOfWeek().getValue();

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config", 0);
	}

	/** A new user with the delivery address 1号楼 302 on the server and in the preferences. */
	static String userWithAddress() throws Exception {
		String phone = OrdersTest.userWithAddress();
		// fristerdinner is set to "1" along with the address, and tests using this helper then
		// open the menu with no guide dialog.
		prefs().edit().putString("areaName", "1\u53f7\u697c").putString("address", "302").putString("fristerdinner", "1").commit();
		return phone;
	}

	/** The user's order made on the server directly (waiting for payment). */
	static CanteenServer.Order order(String phone, int day, int foodId, int type) throws Exception {
		// weekDay runs 1 to 7 and typeId is the menu type. The last order the server lists for the
		// phone is the one just made.
		call("app/personal/foods/paySure?token=" + server.user(phone).token + "&weekDay=" + day + "&foodId=" + foodId + "&typeId=" + type);
		List<CanteenServer.Order> orders = server.orders(phone);
		return orders.get(orders.size() - 1);
	}

	static void toastIs(String expected) throws InterruptedException {
		waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Type "2" and "3" are what the foods screen passes for its first and second picture, whose
	 * screens carry the lunch and dinner titles.
	 */
	static DinnerActivity menu(String type) {
		return start(DinnerActivity.class, new Intent(RuntimeEnvironment.getApplication(), DinnerActivity.class).putExtra("type", type));
	}

	private static Fragment fragment(DinnerActivity activity, int day) {
		// Page fragments are found by the pager adapter's tag at position day - 1, so Monday is
		// position 0.
		return activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + (day - 1));
	}

	/** The page of a weekday (1 = Monday), its tab tapped, once its dishes show. */
	static View page(DinnerActivity activity, int day) throws InterruptedException {
		// Waits for the tab strip to become visible before tapping a tab.
		waitFor(() -> activity.tabs.getVisibility() == View.VISIBLE);
		activity.tabs.getChildAt(day - 1).performClick();
		// All three are checked because the fragment, its view and the dish layout holding the
		// order button can each still be missing.
		waitFor(() -> fragment(activity, day) != null && fragment(activity, day).getView() != null
				&& fragment(activity, day).getView().findViewById(R.id.tv_supper_fragment_ding) != null);
		return fragment(activity, day).getView();
	}

	/** The order button of the dish on show. */
	static TextView button(View page) {
		return (TextView) page.findViewById(R.id.tv_supper_fragment_ding);
	}

	private static String textOf(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	@Test
	public void eachPictureOpensTheMenuOfItsType() throws Exception {
		registerAndLogIn("abc123");
		FoodsActivity foods = start(FoodsActivity.class);
		String[] titles = {"安心午餐", "安心晚餐"};
		int[] pictures = {R.id.iv_foods_wu, R.id.iv_foods_wan};
		for (int i = 0; i < 2; i++) {
			click(foods, pictures[i]);
			Intent next = nextStarted(foods);
			assertEquals(DinnerActivity.class.getName(), next.getComponent().getClassName());
			assertEquals(String.valueOf(i + 2), next.getStringExtra("type"));
			assertEquals(titles[i], text(start(DinnerActivity.class, next), R.id.tv_title_content));
		}
	}

	@Test
	public void theWeekLoadsWithItsTabsMarksTodayAndTheDeliveryLine() throws Exception {
		String phone = userWithAddress();
		// A Friday dinner order for dish 351 is made before the screen opens.
		order(phone, 5, 351, 3);
		DinnerActivity activity = menu("3");
		waitFor(() -> activity.tabs.getVisibility() == View.VISIBLE);
		String[] days = {"星期一", "星期二", "星期三", "星期四", "星期五"};
		// There are five tabs, Monday to Friday, and only Friday's, the ordered day, carries a
		// right-hand drawable.
		assertEquals(5, activity.tabs.getChildCount());
		for (int i = 0; i < 5; i++) {
			TextView tab = (TextView) activity.tabs.getChildAt(i);
			assertEquals(days[i], tab.getText().toString());
			assertEquals(i == 4, tab.getCompoundDrawables()[2] != null);
		}
		// The pager opens on today, or on Monday at the weekend: TODAY 3 gives item 2, while TODAY
		// 6 or 7 gives item 0.
		int today = TODAY > 5 ? 0 : TODAY - 1;
		assertEquals(today, activity.pager.getCurrentItem());
		// dragged, the day being left fades and shrinks; let go, it is back as it was
		View inView = fragment(activity, today + 1).getView();
		activity.pager.beginFakeDrag();
		// slowly, so that it is no fling
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// Drags a quarter of the width toward the next day, or toward Thursday when the open page
		// is Friday (item 4), which has no next page.
		activity.pager.fakeDragBy((today < 4 ? -1 : 1) * activity.pager.getWidth() / 4f);
		assertTrue(inView.getAlpha() < 1 && inView.getScaleX() < 1);
		activity.pager.endFakeDrag();
		// the host draws no frames: draw them, so that the pager settles as on a device
		Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
		// Sixty frames of 16 ms, about a second, give the pager time to settle back.
		for (int frame = 0; frame < 60; frame++) {
			ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
			activity.getWindow().getDecorView().draw(canvas);
		}
		// After release the page is back at full alpha and full scale.
		assertTrue(inView.getAlpha() == 1 && inView.getScaleX() == 1);
		// Friday's dinner page shows the ordered dish by name, and no guide dialog has appeared.
		assertEquals("清蒸鱼", textOf(page(activity, 5), R.id.tv_supper_fragment_name));
		assertNull(ShadowDialog.getLatestDialog());
		// The delivery line joins the saved area name and address.
		assertEquals("送至：1\u53f7\u697c302室", text(activity, R.id.tv_supper_addres));
		click(activity, R.id.rl_supper_addres);
		assertEquals(AddressActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void theGuideShowsOnTheFirstVisitOnlyAndNoAddressAsksForOne() throws Exception {
		registerAndLogIn("abc123");
		DinnerActivity activity = menu("2");
		Dialog guide = ShadowDialog.getLatestDialog();
		assertTrue(guide instanceof GuideDialog && guide.isShowing());
		guide.findViewById(R.id.iv_dialog).performClick();
		assertFalse(guide.isShowing());
		// With no address saved, the delivery line asks the user to add one.
		assertEquals("送至：点击添加地址", text(activity, R.id.tv_supper_addres));
		menu("2");
		// Opening the menu again shows no new dialog, since the latest is still the dismissed
		// guide.
		assertTrue(ShadowDialog.getLatestDialog() == guide);
	}

	@Test
	public void aTokenTheServerRefusesSendsTheUserToLogIn() throws Exception {
		registerAndLogIn("abc123");
		// The server refuses this token, and fristerdinner is set so that no guide dialog shows.
		prefs().edit().putString("token", "gone").putString("fristerdinner", "1").commit();
		DinnerActivity activity = menu("3");
		assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertEquals("账户信息已变更,请重新登录!", ShadowToast.getTextOfLatestToast());
		// The refused token is removed from the preferences, not just replaced.
		assertFalse(prefs().contains("token"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDishPageShowsTheDishItsCutsAndPicture() throws Exception {
		userWithAddress();
		// Setting the server's today to this week's Wednesday makes Thursday a day that earns the
		// pre-order cut and Wednesday one that does not.
		server.setToday(LocalDate.now().with(DayOfWeek.WEDNESDAY));
		DinnerActivity activity = menu("2");
		View thursday = page(activity, 4);
		assertEquals("糖醋里脊", textOf(thursday, R.id.tv_supper_fragment_name));
		assertEquals("配米饭和时蔬", textOf(thursday, R.id.tv_item_supper_desc));
		assertEquals("¥22", textOf(thursday, R.id.tv_item_supper_price));
		assertEquals("¥26", textOf(thursday, R.id.tv_item_supper_marketPrice));
		assertEquals("预定立减¥2", textOf(thursday, R.id.tv_item_supper_fixCutMoney));
		assertEquals(View.VISIBLE, thursday.findViewById(R.id.ll_item_supper_youhui1).getVisibility());
		assertEquals("满¥20减¥5", textOf(thursday, R.id.tv_item_supper_fullCutMoney));
		waitFor(() -> ((ImageView) thursday.findViewById(R.id.iv_supper_fragment_datu)).getDrawable() != null);
		// no pre-order cut on the server's today
		View wednesday = page(activity, 3);
		// INVISIBLE rather than GONE keeps the row's space in the layout.
		assertEquals(View.INVISIBLE, wednesday.findViewById(R.id.ll_item_supper_youhui1).getVisibility());
		// the arrow pages down to the last dish and hides there
		View next = thursday.findViewById(R.id.iv_supper_fragment_next);
		assertEquals(View.VISIBLE, next.getVisibility());
		next.performClick();
		// Thursday's vertical pager moves to item 1, the last dish, and the arrow is hidden.
		assertEquals(1, ((com.pelvavik.dining.view.VerticalViewPager) thursday.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(View.GONE, next.getVisibility());
	}

	@Test
	public void orderingWithoutAnAddressOpensTheAddressScreen() throws Exception {
		userWithAddress();
		// With only the address removed, the order button opens the address screen instead of
		// ordering.
		prefs().edit().remove("address").commit();
		DinnerActivity activity = menu("3");
		TextView button = button(page(activity, 5));
		assertEquals("订餐", button.getText().toString());
		button.performClick();
		assertEquals(AddressActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theServerRefusesSoldOutOrderedPastAndUnknownDishes() throws Exception {
		String phone = userWithAddress();
		DinnerActivity activity = menu("2");
		View friday = page(activity, 5);
		try {
			// Stock 0 for dish 251 makes the server refuse the order. The stock is restored in
			// finally because the server is shared across tests.
			server.setStock(251, 0);
			button(friday).performClick();
			toastIs("该餐品已售完");
		} finally {
			server.setStock(251, 30);
		}
		// An existing Friday lunch order for the other dish makes the next tap refuse as a second
		// order for that day.
		order(phone, 5, 252, 2);
		button(friday).performClick();
		toastIs("已经订过餐了，请取消");
		// a dish gone from the server's menu since the page loaded
		Field list = com.pelvavik.dining.supper.SupperFragment.class.getDeclaredField("supperList");
		list.setAccessible(true);
		((List<SupperBean>) list.get(fragment(activity, 5))).get(0).setFoodId(999);
		button(friday).performClick();
		toastIs("订餐失败");
		// After the three refusals, only the order placed directly exists.
		assertEquals(1, server.orders(phone).size());

		// a past day: the app's own clock turns the button off; where it is on, the server refuses
		TextView monday = button(page(activity, 1));
		// Monday's button is enabled only when the app's clock reads Monday or the weekend;
		// otherwise it shows the not-ordered label.
		assertEquals(TODAY == 1 || TODAY > 5, monday.isEnabled());
		assertEquals(monday.isEnabled() ? "订餐" : "未订餐", monday.getText().toString());
		// Moving the server's today to Friday makes Thursday past for the server. If the app's
		// clock also reads Friday, the app has already disabled the button; otherwise the tap
		// reaches the server and is refused.
		server.setToday(LocalDate.now().with(DayOfWeek.FRIDAY));
		TextView thursday = button(page(activity, 4));
		if (TODAY == 5) {
			assertEquals("未订餐", thursday.getText().toString());
			assertFalse(thursday.isEnabled());
		} else {
			thursday.performClick();
			toastIs("该日已过，不能订餐");
		}
		assertEquals(1, server.orders(phone).size());
	}

	@Test
	public void anUnpaidDishOpensItsOrder() throws Exception {
		String phone = userWithAddress();
		// An order placed through paySure but not paid gives the unpaid label, and tapping opens
		// the order details by order number.
		CanteenServer.Order unpaid = order(phone, 5, 351, 3);
		DinnerActivity activity = menu("3");
		TextView button = button(page(activity, 5));
		assertEquals("未支付", button.getText().toString());
		button.performClick();
		Intent details = nextStarted(activity);
		assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals(unpaid.orderNo, details.getStringExtra("orderId"));
	}

	@Test
	public void refundAsksThenRefundsAndTheDishCanBeOrderedAgain() throws Exception {
		String phone = userWithAddress();
		// the first of Friday's two lunch dishes
		CanteenServer.Order paid = order(phone, 5, 251, 2);
		// Paid with status 2, the order shows the refund label, and the server refuses the refund
		// while it keeps status 2.
		server.payCharge(paid.orderNo);
		server.setOrderStatus(paid.orderNo, 2);
		DinnerActivity activity = menu("2");
		TextView button = button(page(activity, 5));
		assertEquals("退餐", button.getText().toString());
		button.performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(shows(ask.getWindow().getDecorView(), "您确定要退餐吗？"));
		ask.findViewById(R.id.tv_upversion_dialog_clean).performClick();
		toastIs("物流已配送");
		assertEquals(2, paid.status);

		// With status 1 the refund goes through: the status becomes 4, the button reads the order
		// label again and Friday's tab loses its mark.
		server.setOrderStatus(paid.orderNo, 1);
		button.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_upversion_dialog_clean).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof FoodDialog);
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "退餐请求已提交"));
		assertEquals(4, paid.status);
		assertEquals("订餐", button(fragment(activity, 5).getView()).getText().toString());
		assertNull(((TextView) activity.tabs.getChildAt(4)).getCompoundDrawables()[2]);
	}
}
