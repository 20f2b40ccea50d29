/*
 * Hosts three tabs for foods, orders and the user page. Each tab is a TabHost entry backed by an
 * activity intent, and the custom bottom bar forwards taps to onClick. onClick switches the tab by
 * tag and restyles the bar. onCreate highlights the first item and opens a CleanDialog when the
 * launching intent carries firstSingle set to true. onKeyDown turns the back key into a
 * double-press exit.
 */
package com.pelvavik.dining;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.pelvavik.dining.dialog.CleanDialog;

import java.util.Date;

public class MainActivity extends TabActivity implements View.OnClickListener {
	private Intent foodsIntent, orderIntent, userIntent;
	private TabHost tabHost;
	private LinearLayout homeLayout;
	private LinearLayout listLayout;
	private LinearLayout userLayout;
	private TextView homeText, listText, userText;
	private boolean firstSingle;
	/**
	 * Epoch-millisecond time of the last unconfirmed back press. Starting at 0 means the first
	 * press always falls outside the window.
	 */
	private long lastBackTime = 0;
	/**
	 * Milliseconds within which a second back press exits.
	 */
	private long backInterval = 2000;


	/**
	 * The label is looked up with getString from the given resource id, and the intent's activity
	 * becomes the tab's content.
	 */
	private TabHost.TabSpec createTabSpec(String tag, int labelResId, Intent intent) {
		return tabHost.newTabSpec(tag)
				.setIndicator(getString(labelResId))
				.setContent(intent);
	}
	
	
	private void initWindow() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
	
	private void initView(){
		homeLayout = (LinearLayout) findViewById(R.id.ll_home_shouye);
		listLayout = (LinearLayout) findViewById(R.id.ll_home_liebiao);
		userLayout = (LinearLayout) findViewById(R.id.ll_home_user);
		homeLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);
		userLayout.setOnClickListener(this);
		homeText = (TextView) findViewById(R.id.tv_home_shouye);
		listText = (TextView) findViewById(R.id.tv_home_liebiao);
		userText = (TextView) findViewById(R.id.tv_home_user);
		foodsIntent = new Intent(MainActivity.this, FoodsActivity.class);
		orderIntent = new Intent(MainActivity.this, OrderActivity.class);
		userIntent = new Intent(MainActivity.this, UserActivity.class);
		
		tabHost = getTabHost();
		// These tags must match the strings passed to setCurrentTabByTag in onClick, or taps would
		// not reach these tabs.
		tabHost.addTab(createTabSpec("tab_tag_WELFARE", R.drawable.dinn_main_one, foodsIntent));
		tabHost.addTab(createTabSpec("tab_tag_Company", R.drawable.dinn_main_two, orderIntent));
		tabHost.addTab(createTabSpec("tab_tag_USER", R.drawable.dinn_main_three, userIntent));
	}
	
	/**
	 * Returns all three items to the normal color and unselected state, so the caller can then
	 * highlight exactly one.
	 */
	private void resetTabColors(){
		homeText.setTextColor(getResources().getColor(
				R.color.co_main_zi));
		listText.setTextColor(getResources().getColor(
				R.color.co_main_zi));
		userText.setTextColor(getResources().getColor(
				R.color.co_main_zi));
		
		homeLayout.setSelected(false);
		listLayout.setSelected(false);
		userLayout.setSelected(false);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_home_shouye:
			tabHost.setCurrentTabByTag("tab_tag_WELFARE");
			// Resetting after the switch and before highlighting clears whichever item was
			// highlighted before.
			resetTabColors();
			homeLayout.setSelected(true);
			homeText.setTextColor(getResources().getColor(
					R.color.co_main_zi_down));
			break;

		case R.id.ll_home_liebiao:
			tabHost.setCurrentTabByTag("tab_tag_Company");
			resetTabColors();
			listLayout.setSelected(true);
			listText.setTextColor(getResources().getColor(
					R.color.co_main_zi_down));
			break;
		case R.id.ll_home_user:
			tabHost.setCurrentTabByTag("tab_tag_USER");
			resetTabColors();
			userLayout.setSelected(true);
			userText.setTextColor(getResources().getColor(
					R.color.co_main_zi_down));
			break;

		default:
			break;
		}

	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		firstSingle = getIntent().getBooleanExtra("firstSingle", false);
		initWindow();
		initView();
		
		//初始化
		homeLayout.setSelected(true);
		homeText.setTextColor(getResources().getColor(
				R.color.co_main_zi_down));
		if(firstSingle){
			CleanDialog dialog = new CleanDialog(this);
			dialog.show();
		}

	}

	@Override  
    public boolean onKeyDown(int keyCode, KeyEvent event) {  
        if (keyCode == KeyEvent.KEYCODE_BACK) {  
            // a second back press within the interval exits the app
            long now = new Date().getTime();  
            // Example: a press at 10000 ms stores 10000 and shows the toast. A second press at
            // 11500 ms comes 1500 ms later, under 2000, so the app exits. A press at 12500 ms
            // would instead restart the window.
            if (now - lastBackTime < backInterval) {  
            	DiningApplication.getInstance().finishAll();
            	MainActivity.this.finish();
                return super.onKeyDown(keyCode, event);  
            } else {  
                lastBackTime = now;  
                Toast.makeText(MainActivity.this, "再按一次退出云食堂", Toast.LENGTH_SHORT).show();  
                // Returning true consumes the first press, so the superclass does not close the
                // activity.
                return true;  
            }  
        } else {  
            return super.onKeyDown(keyCode, event);  
        }  
    } 
}
