/*
 * Confirms a lunch or dinner order before it is placed. onCreate reads the weekDay, foodId,
 * typeId, price and date extras. Every onResume calls payFoods, which sends the order details to
 * the payFoods endpoint and hands the reply to OrderConfirmInfoCallback. The submit button calls
 * paySure once the building label holds an address, and both address areas open AddressActivity.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

/**
 * 午餐/晚餐确认订单
 * 
 */
public class DinnerOrderConfirmActivity extends BaseActivity implements View.OnClickListener{
  LinearLayout addLayout;
  RelativeLayout addressLayout;
  private RelativeLayout backLayout;
  private TextView titleView;
  private TextView submitButton;
  
  RelativeLayout threeLayout;
  RelativeLayout fourLayout;
  RelativeLayout fiveLayout;
  
  TextView nameView;
  TextView phoneView;
  TextView buildView;
  TextView originalPriceView;//原价
  TextView firstOrderView;//首单减免金额
  TextView fixCutView;
  TextView fullCutView;//满减金额
  TextView realMoneyView;//实付金额
  
  TextView payMoneyView;
  TextView discountView;//优惠
  private TextView timeView;
  String price;
  
  /**
   * weekDay, foodId and typeId all come from the launching intent and may be null if an extra is
   * missing; they are put into the requests exactly as read.
   */
  String weekDay;
  String foodId;//套餐id
  private String typeId;//类别Id
  private String date;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supperorderconfirm_activity);
		weekDay=this.getIntent().getStringExtra("weekDay");
		foodId=this.getIntent().getStringExtra("foodId");
		typeId=this.getIntent().getStringExtra("typeId");
		price=this.getIntent().getStringExtra("price");
		// The date text comes from the extra named 'data' and is shown unchanged in timeView.
		date=this.getIntent().getStringExtra("data");
		applyStatusBarTint();
	  initViews();
	}

	private void initViews(){
		titleView=(TextView) findViewById(R.id.tv_title_content);
		titleView.setText("确认订单");
		backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		submitButton=(TextView) findViewById(R.id.tv_suppperorderconfirm_xiadan);
		submitButton.setOnClickListener(this);
		addLayout=(LinearLayout) findViewById(R.id.ll_supperorderconfirm_add);
		addLayout.setOnClickListener(this);
		addressLayout=(RelativeLayout) findViewById(R.id.rl_supperorderconfirm_addres);
		addressLayout.setOnClickListener(this);
		originalPriceView=(TextView) findViewById(R.id.tv_supperorderconfirm_yuanjia);
		firstOrderView=(TextView) findViewById(R.id.tv_supperorderconfirm_firstSingle);
		fixCutView=(TextView) findViewById(R.id.tv_supperorderconfirm_fixCutMoney);
		fullCutView=(TextView) findViewById(R.id.tv_supperorderconfirm_fullCutMoney);
		realMoneyView=(TextView) findViewById(R.id.tv_supperorderconfirm_realMoney);
		nameView=(TextView) findViewById(R.id.tv_suppperorderconfirm_name);
		phoneView=(TextView) findViewById(R.id.tv_suppperorderconfirm_phone);
		buildView=(TextView) findViewById(R.id.tv_suppperorderconfirm_build);
		threeLayout=(RelativeLayout) findViewById(R.id.rl_supperorderconfirm_three);
		fourLayout=(RelativeLayout) findViewById(R.id.rl_supperorderconfirm_four);
		fiveLayout=(RelativeLayout) findViewById(R.id.rl_supperorderconfirm_five);
		payMoneyView=(TextView) findViewById(R.id.tv_suppperorderconfirm_paymoney);
		discountView=(TextView) findViewById(R.id.tv_suppperorderconfirm_youhui);
		timeView=(TextView) findViewById(R.id.tv_supperorderconfirm_time);
		timeView.setText(date);
		
	}
	/**
	 * payFoods and paySure send the same four values. Only the target differs: foods/payFoods with
	 * OrderConfirmInfoCallback here, and foods/paySure with OrderSubmitCallback below.
	 */
	private void payFoods() {
		RequestParams params = new RequestParams();
		params.put("token", this.getToken());
		params.put("weekDay", weekDay);
		params.put("foodId", foodId);
		params.put("typeId", typeId);
		
		BaseRequest callback = new OrderConfirmInfoCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl + "foods/payFoods?", params);
	}
	private void paySure() {
		RequestParams params = new RequestParams();
		params.put("token", this.getToken());
		params.put("weekDay", weekDay);
		params.put("foodId", foodId);
		params.put("typeId", typeId);
		BaseRequest callback=new OrderSubmitCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl+"foods/paySure?",params);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Re-requesting on every resume means that returning from AddressActivity triggers a fresh
		// request instead of reusing the first reply.
		this.payFoods();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:
			finish();
			break;
		// The add area and the address area both fall through to the same branch and open
		// AddressActivity.
		case R.id.ll_supperorderconfirm_add:
		case R.id.rl_supperorderconfirm_addres:
			startActivity(new Intent(this,AddressActivity.class));
			break;
		case R.id.tv_suppperorderconfirm_xiadan:
			// Building text shorter than two characters counts as no address, so an empty label or
			// a single character blocks paySure with a toast.
			if(buildView.getText().toString().length()<2){
				ToastUtil.showToastCentered(this, "请输入收货地址");
				break;
			}
			paySure();
			break;
		default:
			break;
		}
	}
}
