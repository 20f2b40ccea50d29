/*
 * Shows one order's details. onCreate reads orderId, weekDay and foodId from the intent, and every
 * onResume reloads the order through OrderDetailLoadCallback. The many package-visible view fields
 * are reachable by same-package helpers holding this activity. The pay button opens PayActivity
 * with the amount and order number. The action button opens a confirmation dialog whose type, 1
 * for cancel and 2 for refund, is chosen from the button's current label. requestCancelDinner and
 * requestRefund are not private, so same-package listeners can call them.
 */
package com.pelvavik.dining;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
	TextView timeText;
	TextView statusView;
	ImageView foodImage;
	TextView foodNameText;
	TextView orderNumText;
	TextView priceText;
	TextView addressText;
	TextView arriveTimeText;
	TextView mealTypeView;
	TextView unitPriceText;
	TextView receiveText;
	TextView reserveText;
	TextView fullCutText;
	TextView moneyText;
	TextView payMoneyText;
	TextView couponText;
	TextView payButton;
	TextView statusDot1;
	TextView statusDot2;
	TextView dotText3;
	TextView dotText4;
	TextView dotText5;
	TextView statusLine1;
	TextView statusLine2;
	TextView lineText3;
	private TextView lineText4;
	TextView actionButton;
	private TextView titleText;
	private RelativeLayout backLayout;
	/**
	 * Taken from the launch intent and sent unchanged with the detail request; orderId is also the
	 * order number handed to PayActivity.
	 */
	private String orderId, foodId;
	LinearLayout statusLayout1;
	LinearLayout statusLayout;
	String weekDay;

	RelativeLayout receiveLayout;
	RelativeLayout reserveLayout;
	RelativeLayout fullCutLayout;
	RelativeLayout actionLayout;
	Dialog cancelDialog;

	/**
	 * money is forwarded to PayActivity, and dinnerType is sent as the type parameter of both the
	 * cancel and refund requests.
	 */
	String money, dinnerType;
	LinearLayout statusSubLayout1;
	LinearLayout statusSubLayout2;

	/**
	 * Builds a new dialog on each call and keeps it in cancelDialog. Type 1 labels it for
	 * cancelling the order, type 2 for returning the meal, and any other value keeps the layout's
	 * own texts. The same type is also handed to the confirm button's listener.
	 */
	private void showCancelDialog(int type) {
		cancelDialog = new Dialog(this);
		cancelDialog.setCancelable(true);

		final Window window = cancelDialog.getWindow();

		window.setBackgroundDrawable(new ColorDrawable(this.getResources()
				.getColor(R.color.float_transparent)));

		window.setGravity(Gravity.CENTER);
		// A window feature must be requested before content is set, so this call precedes
		// window.setContentView.
		cancelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setContentView(R.layout.dialog_cleanorder);

		cancelDialog.show();

		TextView content = (TextView) window
				.findViewById(R.id.tv_upversion_dialog_content);

		TextView cleanOrder = (TextView) window
				.findViewById(R.id.tv_upversion_dialog_clean);

		TextView up = (TextView) window.findViewById(R.id.tv_upversion_dialog_up);
		
		switch (type) {
		case 1:
			cleanOrder.setText("取消订单");
			content.setText("您确定要取消订单吗？");
			break;

		case 2:
			cleanOrder.setText("退餐");
			content.setText("您确定要退餐吗？");
			break;
		default:
			break;
		}

		cleanOrder.setOnClickListener(new OrderActionClickListener(this, type));
		
		up.setOnClickListener(new CancelClickListener(this));
	}

	private void initView() {
		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("订单详情");
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		timeText = (TextView) findViewById(R.id.tv_orderdetails_time);
		statusView = (TextView) findViewById(R.id.tv_orderdetails_status);
		foodImage = (ImageView) findViewById(R.id.iv_orderdetails_tupian);
		foodNameText = (TextView) findViewById(R.id.tv_orderdetails_foodname);
		orderNumText = (TextView) findViewById(R.id.tv_orderdetails_ordernum);
		priceText = (TextView) findViewById(R.id.tv_orderdetails_jiage);
		addressText = (TextView) findViewById(R.id.tv_orderdetails_addres);
		arriveTimeText = (TextView) findViewById(R.id.tv_orderdetails_daotime);
		mealTypeView = (TextView) findViewById(R.id.tv_orderdetails_type);
		unitPriceText = (TextView) findViewById(R.id.tv_orderdetails_danjia);
		receiveText = (TextView) findViewById(R.id.tv_orderdetails_shoujian);
		reserveText = (TextView) findViewById(R.id.tv_orderdetails_yujian);
		fullCutText = (TextView) findViewById(R.id.tv_orderdetails_manjian);
		moneyText = (TextView) findViewById(R.id.tv_orderdetails_money);
		payMoneyText = (TextView) findViewById(R.id.tv_orderdetails_paymoney);
		couponText = (TextView) findViewById(R.id.tv_orderdetails_youhui);
		payButton = (TextView) findViewById(R.id.tv_orderdetails_up);
		payButton.setOnClickListener(this);
		statusDot1 = (TextView) findViewById(R.id.tv_orderdetails_dian_1);
		statusDot2 = (TextView) findViewById(R.id.tv_orderdetails_dian_2);
		dotText3 = (TextView) findViewById(R.id.tv_orderdetails_dian_3);
		dotText4 = (TextView) findViewById(R.id.tv_orderdetails_dian_4);
		dotText5 = (TextView) findViewById(R.id.tv_orderdetails_dian_5);
		statusLine1 = (TextView) findViewById(R.id.tv_orderdetails_xian_1);
		statusLine2 = (TextView) findViewById(R.id.tv_orderdetails_xian_2);
		lineText3 = (TextView) findViewById(R.id.tv_orderdetails_xian_3);
		lineText4 = (TextView) findViewById(R.id.tv_orderdetails_xian_4);
		actionButton = (TextView) findViewById(R.id.tv_orderdetails_cleanorder);
		actionButton.setOnClickListener(this);
		receiveLayout = (RelativeLayout) findViewById(R.id.rl_orderdetails_shoujian);
		reserveLayout = (RelativeLayout) findViewById(R.id.rl_orderdetails_yujian);
		fullCutLayout = (RelativeLayout) findViewById(R.id.rl_orderdetails_manjian);
		actionLayout = (RelativeLayout) findViewById(R.id.rl_orderdetails_pay);

		statusLayout1 = (LinearLayout) findViewById(R.id.ll_orderdetails_status_zi_1);
		statusLayout = (LinearLayout) findViewById(R.id.ll_orderdetails_status_zi);
		statusSubLayout1 = (LinearLayout) findViewById(R.id.ll_orderdetails_status_1);
		statusSubLayout2 = (LinearLayout) findViewById(R.id.ll_orderdetails_status_2);

	}

	/**
	 * Sends the token, orderId, weekDay and foodId. Because onResume calls it, the details reload
	 * every time the screen returns, for example after PayActivity.
	 */
	final void requestFoodDetails() {
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		params.put("orderId", orderId);
		params.put("weekDay", weekDay);
		params.put("foodId", foodId);
		BaseRequest request = new OrderDetailLoadCallback(this);
		request.setShowLoading(true);
		request.request(this, ApiConfig.personalUrl + "foods/showFoods?", params);
	}

	// 取消订单 请求
	final void requestCancelDinner() {
		// Unlike requestRefund, this sends no orderId; only the token, weekDay and meal type go
		// with the cancel request.
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		params.put("weekDay", weekDay);
		params.put("type", dinnerType);
		CancelOrderCallback callback = new CancelOrderCallback(this);
		callback.request(this,
				ApiConfig.personalUrl + "foods/cancelDinner?", params);
	}

	// 退餐 请求
	final void requestRefund() {
		// Sends orderId along with weekDay and type. Neither this nor the cancel request asks for
		// a loading indicator, unlike the detail load.
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		params.put("orderId", orderId);
		params.put("weekDay", weekDay);
		params.put("type", dinnerType);
		RefundCallback callback = new RefundCallback(this);
		callback.request(this,
				ApiConfig.personalUrl + "foods/refund?", params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			finish();
			break;

		case R.id.tv_orderdetails_up: {
			Intent intent = new Intent(OrderDetailsActivity.this,
					PayActivity.class);
			intent.putExtra("money", money);
			intent.putExtra("orderNo", orderId);
			startActivity(intent);

		}

			break;

		case R.id.tv_orderdetails_cleanorder:
			// The dialog type follows the button's current label: "取消订单" gives type 1, "退餐" gives
			// type 2, and any other label does nothing.
			if (actionButton.getText().toString().equals("取消订单")) {
				showCancelDialog(1);

			} else if (actionButton.getText().toString().equals("退餐")) {
				showCancelDialog(2);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.orderdetails_activity);
		// getStringExtra returns null for any extra the launcher did not supply.
		orderId = getIntent().getStringExtra("orderId");
		weekDay = getIntent().getStringExtra("weekDay");
		foodId = getIntent().getStringExtra("foodId");
		applyStatusBarTint();
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
		requestFoodDetails();
	}

}
