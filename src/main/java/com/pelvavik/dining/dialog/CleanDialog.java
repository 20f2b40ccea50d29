/*
 * Shows the dialog_main layout in the dialog_normal style and closes itself when the clean image
 * is tapped.
 */
package com.pelvavik.dining.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.pelvavik.dining.R;

public class CleanDialog extends Dialog implements View.OnClickListener {
	private ImageView cleanView;

	public CleanDialog(Context context) {
		super(context, R.style.dialog_normal);
		setContentView(R.layout.dialog_main);

		// findViewById only finds views after setContentView above has inflated the layout.
		cleanView = (ImageView) findViewById(R.id.iv_dialog_main_clean);
		cleanView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_dialog_main_clean:
			dismiss();
			break;
		case R.id.tv_food_dialog_close:
			dismiss();
			break;

		default:
			break;
		}
	}
}
