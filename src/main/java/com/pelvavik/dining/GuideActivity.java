/*
 * Shows the guide as swipeable pages. onCreate sets the layout and makes the status bar
 * translucent on KitKat and later. initView then binds a GuidePagerAdapter, which uses the support
 * fragment manager, to the ViewPager.
 */
package com.pelvavik.dining;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

public class GuideActivity extends BaseActivity {
	private ViewPager viewPager;
	private GuidePagerAdapter adapter;
	
	private void initView(){
		viewPager = (ViewPager) findViewById(R.id.viewpage_guide);
		adapter = new GuidePagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
	
	}
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide_activity);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// translucent status bar
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		initView();
		
	}
}
