/*
 * Shows the amount for one order and pays for it through the Ping++ library over the WeChat
 * channel. onCreate reads the money and orderNo extras, fills the views and at once asks the
 * server for payment data through PayInfoCallback. A tap on the pay button hands the charge string
 * to Pingpp.createPayment. Ping++ then reports back through onActivityResult, and on "success"
 * checkPayStatus asks the server to confirm the order. The handler is cleared in onDestroy.
 */
package com.pelvavik.dining;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pingplusplus.android.Pingpp;
import com.pingplusplus.android.PingppLog;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;
import com.pelvavik.dining.view.LoadingDialog2;

public class PayActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout backLayout;
	TextView payWxView;
	private TextView moneyView;
	
	/**
	 * Package-private, like charge, successDialog and payWxView, so other classes in this package
	 * that are given this activity can reach it.
	 */
	Handler handler=new PayPollHandler(this);
	
	private String money;
	private String orderNo;
	/**
	 * Charge data handed unchanged to Pingpp.createPayment on each tap of the pay button; it is
	 * not assigned anywhere in this class.
	 */
	String charge;
	
	//loading对话框
	LoadingDialog2 successDialog;
	
	private void initViews(){
		backLayout=(RelativeLayout) this.findViewById(R.id.rl_pay_back);
		backLayout.setOnClickListener(this);
		
		payWxView=(TextView) this.findViewById(R.id.tv_pay_towx);
		payWxView.setOnClickListener(this);
		
		moneyView=(TextView) this.findViewById(R.id.tv_pay_money);
		moneyView.setText(money+"元");
	}
	
	
	/**
	 * The button is disabled while the payment data is fetched. The subject, channel and body
	 * values are fixed, and only orderNo and money change per order.
	 */
	private void requestPayment(){
		
		payWxView.setEnabled(false);
		
		RequestParams params=new RequestParams();
		params.put("orderNo", orderNo);
		params.put("money", money);
		params.put("subject", "爱心订餐");
		params.put("channel", "wx");
		params.put("body", "123");
		
		BaseRequest request=new PayInfoCallback(this);
		request.setShowLoading(true);
		request.request(this, ApiConfig.baseUrl+"foods/pay?", params);
	}
	
	/**
	 * Sent after the library reports "success", so the server can confirm the order; the token
	 * comes from BaseActivity.
	 */
	final void checkPayStatus(){
		RequestParams params=new RequestParams();
		params.put("token", this.getToken());
		params.put("orderId", orderNo);
		new PayStatusCallback(this).request(this, ApiConfig.baseUrl+"foods/checkPost?", params);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//支付页面返回处理
		if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
			if (resultCode == Activity.RESULT_OK) {
				// Only read when resultCode is RESULT_OK, so data and its extras are expected to
				// be present on that path.
				String result = data.getExtras().getString("pay_result");
				/* 处理返回值
				 * "success" - payment succeed
				 * "fail"    - payment failed
				 * "cancel"  - user canceld
				 * "invalid" - payment plugin not installed
				 */
				
				payWxView.setEnabled(true);
				
				// The button is enabled again for every outcome. Only "success" opens the loading
				// dialog and starts the server check; any value outside the four listed shows
				// nothing.
				if(result.equals("success")){
					successDialog=new LoadingDialog2(this);
					successDialog.show();
					checkPayStatus();
				}else if(result.equals("cancel")){
					ToastUtil.showToastCentered(this, "取消支付");
				}else if(result.equals("fail")){
					ToastUtil.showToastCentered(this, "支付失败");
				}else if(result.equals("invalid")){
					ToastUtil.showToastCentered(this, "未安装微信");
				}
				
				String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
		        String extraMsg = data.getExtras().getString("extra_msg"); // 渠道端错误码对应的信息
				
			}
		}
	}
	
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.rl_pay_back:
			finish();
			break;
		case R.id.tv_pay_towx:
			// Disabled before the library starts so a second tap cannot open a second payment.
			payWxView.setEnabled(false);
			Pingpp.createPayment(this, charge);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.pay_activity);
		// Widens the window to the full screen width; the height keeps its layout value.
		WindowManager.LayoutParams p=getWindow().getAttributes();
		p.width=WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(p);
		
		money=this.getIntent().getStringExtra("money");
		orderNo=this.getIntent().getStringExtra("orderNo");
		
		// The extras must be read before initViews, because it writes money into moneyView, and a
		// missing extra shows as "null元".
		initViews();
		
		requestPayment();
		PingppLog.DEBUG=true;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending messages so nothing posted to PayPollHandler runs after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

}
