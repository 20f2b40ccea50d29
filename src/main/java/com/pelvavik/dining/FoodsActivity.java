/*
 * Entry screen offering lunch and dinner. Each image opens DinnerActivity with a 'type' extra, '2'
 * for lunch and '3' for dinner, which that activity uses for its title and its request.
 */
package com.pelvavik.dining;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 云食堂
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class FoodsActivity extends BaseActivity implements View.OnClickListener{
  
  private TextView titleView;
  private ImageView lunchView;//安心午餐
	private ImageView dinnerView;//安心晚餐
 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.foods_activity);
	  // Unlike the other screens, this one does not call applyStatusBarTint.
	  initViews();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void initViews(){
		titleView=(TextView) findViewById(R.id.tv_title_content);
		titleView.setText("云食堂");
		lunchView=(ImageView) findViewById(R.id.iv_foods_wu);
		dinnerView=(ImageView) findViewById(R.id.iv_foods_wan);
		
		lunchView.setOnClickListener(this);
		dinnerView.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//安心午餐
		case R.id.iv_foods_wu:
			Intent it1=new Intent(this,DinnerActivity.class);
			it1.putExtra("type", "2");
			startActivity(it1);
			break;
		//安心晚餐
		case R.id.iv_foods_wan:
			Intent it=new Intent(this,DinnerActivity.class);
			it.putExtra("type", "3");
			startActivity(it);
			break;
		default:
			break;
		}
	}

	/**
	 * Returns false for every key without calling the superclass, so Activity's default key
	 * handling is skipped here and no key is reported as handled.
	 */
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
	
}
