/*
 * Dialog with a content text, a status icon and a close text that dismisses it. Callers set the
 * text and icon through the setters, and showContent makes the root layout visible.
 */
package com.pelvavik.dining.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvavik.dining.R;

public class FoodDialog extends Dialog implements View.OnClickListener {
	private TextView closeView;

	private TextView contentView;

	private ImageView iconView;

	private LinearLayout rootLayout;

	public FoodDialog(Context context) {
		super(context, R.style.dialog_normal);
		setContentView(R.layout.food_dialog);

		closeView = (TextView) findViewById(R.id.tv_food_dialog_close);
		closeView.setOnClickListener(this);
		contentView = (TextView) findViewById(R.id.tv_food_dialog_content);
		iconView = (ImageView) findViewById(R.id.iv_food_dialog_tubiao);
		rootLayout = (LinearLayout) findViewById(R.id.ll_food_dialog);
		
	}
	
	/**
	 * Sets visibility only; the starting visibility comes from the food_dialog layout.
	 */
	public void showContent() {
		rootLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Status 0 and 2 each pick an image; any other value, 1 included, leaves the current image as
	 * it is.
	 */
	public void setIconState(int status) {

		switch (status) {

		case 0:

			iconView.setImageResource(R.drawable.fl_food_gantanhao);
			break;
		case 2:
			iconView.setImageResource(R.drawable.fl_food_yes);
			break;
		default:
			break;
		}
	}
	
	public void setContent(String text) {
		contentView.setText(text);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_food_dialog_close:
			
			dismiss();
			break;
		default:
			break;
		}
	}
}
