/*
 * Shows a guide image across the whole screen in a dialog that ignores back presses and outside
 * taps; tapping the image closes it and frees the bitmap. The bitmap is decoded once in the
 * constructor and kept in a field so the click handler can recycle it.
 */
package com.pelvavik.dining.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvavik.dining.R;
import com.pelvavik.dining.util.ScreenUtils;

public class GuideDialog extends Dialog implements View.OnClickListener {
	private ImageView guideImage;
	private Activity mActivity;
	private RelativeLayout guideContainer;
	// 引导页图片
	private Bitmap guideBitmap;

	public GuideDialog(Activity activity) {
		super(activity, R.style.first_dialog);
		setContentView(R.layout.dialog_layout);
		mActivity = activity;
		setFullScreen();

		guideImage = (ImageView) findViewById(R.id.iv_dialog);
		guideContainer = (RelativeLayout) findViewById(R.id.rl_iamgedialog);
		RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(mActivity), ScreenUtils.getScreenHeight(mActivity));
		guideImage.setOnClickListener(this);
		// With cancelling off, the image tap handled in onClick is how this dialog closes.
		setCancelable(false);

		guideBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.dinn_dinner_guide1);
		guideImage.setImageBitmap(guideBitmap);
	}

	/** 全屏显示 */
	private void setFullScreen() {
		WindowManager.LayoutParams mWindowLayoutParams = getWindow().getAttributes();
		Display mDisplay = getWindow().getWindowManager().getDefaultDisplay();
		//设置弹框的高与屏幕的高相同
		mWindowLayoutParams.height = mDisplay.getHeight();
		//设置弹框的宽与屏幕的宽相同
		mWindowLayoutParams.width = mDisplay.getWidth();
		// The edited params take effect only once written back to the window.
		getWindow().setAttributes(mWindowLayoutParams);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dialog: // 点击引导页面图片
			// Dismissed first, then the bitmap is recycled; a recycled bitmap cannot be drawn, so
			// this instance must not be shown again.
			dismiss();
			// 回收Bitmap
			guideBitmap.recycle();
			// Only a request; the VM may collect later or not at all.
			System.gc();
			break;
		}
	}
}
