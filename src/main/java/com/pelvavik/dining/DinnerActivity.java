/*
 * Shows a weekly lunch or dinner menu in a swipeable pager with a tab strip. The 'type' extra
 * picks the title and is sent with the token to the showDinnerFoods endpoint, and
 * DinnerDataCallback handles the reply. initPager, which onCreate does not call, builds the
 * adapter and links the tabs. onSelect marks or unmarks a tab, and onResume refreshes the
 * delivery-address line from stored config. A guide dialog appears on the first visit only.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.ProgressBar.ProgressWheel;
import com.pelvavik.dining.dialog.GuideDialog;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.supper.OnPositionSelectedListener;
import com.pelvavik.dining.transformer.DepthPageTransformer;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.DateUtil;
import com.pelvavik.dining.view.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 安心晚餐／安心午餐
 * 
 */
public class DinnerActivity extends BaseActivity implements View.OnClickListener,OnPositionSelectedListener {
	private TextView titleView;
	private RelativeLayout backLayout;
	PagerSlidingTabStrip tabs;
	ViewPager pager;
	private DinnerPagerAdapter pagerAdapter;
	ProgressWheel progressWheel;
	private RelativeLayout supperAddressLayout;
	private TextView supperAddressView;
	
	/**
	 * Must be present in the launching intent, because initViews compares it without a null check;
	 * FoodsActivity sends '2' for lunch and '3' for dinner.
	 */
	String type;
	LinearLayout errorLayout;
	
	String money;
	String fullCut;
	String fixCutMoney;
	
	ArrayList<Integer> orderedFlags = new ArrayList<Integer>();
	HashMap<Integer,String> dayMenus = new HashMap<Integer,String>();
	boolean firstLoad=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supper_activity);
		type=getIntent().getStringExtra("type");
		applyStatusBarTint();
	  initViews();
		// Halves the strip's current indicator height, e.g. 8 px becomes 4 px; integer division
		// drops any odd remainder.
		tabs.setIndicatorHeight(tabs.getIndicatorHeight() / 2);
		tabs.setIndicatorColor(getResources().getColor(R.color.lanse));
		tabs.setOnTouchListener(new DinnerTouchListener(this));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pager.setPageTransformer(true, new DepthPageTransformer());
		}
		loadFoods();
		showGuideOnce();
	}
	
	private void loadFoods() {
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		params.put("type",type);
		DinnerDataCallback callback = new DinnerDataCallback(this);
		callback.request(this, ApiConfig.personalUrl + "foods/showDinnerFoods?", params);
	}
	final void initPager() {
		pagerAdapter=new DinnerPagerAdapter(this, this.getSupportFragmentManager());
		// Keeps up to three pages on each side of the current one alive, so their fragments are
		// not torn down while swiping.
		pager.setOffscreenPageLimit(3);
		pager.setAdapter(pagerAdapter);
		// Converts 4 dp to pixels for this screen, e.g. 8 px at density 2.0.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);
		tabs.setViewPager(pager);
		// A value above 5 selects page 0; otherwise the page is the value minus one, so 3 selects
		// index 2.
		if(DateUtil.getWeekDay()>5){
			pager.setCurrentItem(0);
		}else{
			pager.setCurrentItem(DateUtil.getWeekDay()-1);
		}
	}
	//加载视图
	private void initViews(){
		pager=(ViewPager) findViewById(R.id.pager);
		progressWheel = (ProgressWheel) findViewById(R.id.progressWheel);
		errorLayout=(LinearLayout) findViewById(R.id.ll_error);
		tabs=(PagerSlidingTabStrip) findViewById(R.id.tabs);
		backLayout=(RelativeLayout) findViewById(R.id.rl_title_back);
		backLayout.setOnClickListener(this);
		titleView=(TextView) findViewById(R.id.tv_title_content);
		if(type.equals("2")){
			titleView.setText("安心午餐");
		}else{
			titleView.setText("安心晚餐");
		}
		//送至/添加地址
		supperAddressLayout=(RelativeLayout) findViewById(R.id.rl_supper_addres);
		supperAddressView=(TextView) findViewById(R.id.tv_supper_addres);
		supperAddressLayout.setOnClickListener(this);
	}
	
	private void showGuideOnce(){
		// An empty stored flag means the guide has not been shown yet. The flag is set to '1'
		// right after show, and commit writes it before the method returns.
		String fristDinner=this.getConfigPreferences().getString("fristerdinner", "");
		if(fristDinner.equals("")){
			//首次进入
			GuideDialog guideDialog=new GuideDialog(this);
			guideDialog.show();
			//只展示一次
			this.getConfigPreferences().edit().putString("fristerdinner", "1").commit();
		}
	}

	@Override
	public void onSelect(int position, int option) {
		// Option 0 unmarks and option 1 marks the tab at position; any other option is ignored.
		switch (option) {
		case 0:
			tabs.unmarkTab(position);
			break;
		case 1:
			tabs.markTab(position);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back://返回
			finish();
			break;
		case R.id.rl_supper_addres:
			startActivity(new Intent(this, AddressActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so address data stored while another screen was in front shows up
		// on return. Both area name and room must be non-empty, otherwise the prompt is shown.
		if(this.getConfigPreferences().getString("areaName", "").equals("")||this.getConfigPreferences().getString("address", "").equals("")){
			supperAddressView.setText("送至："+"点击添加地址");
		}else{
			supperAddressView.setText("送至："+this.getConfigPreferences().getString("areaName", "")+this.getConfigPreferences().getString("address", "")+"室");
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		Rect r = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
	}

	
}
