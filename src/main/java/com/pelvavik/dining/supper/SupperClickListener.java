/*
 * Handles taps on the action button of one meal page, choosing what to do by the button's current
 * label text. The order label first scans the fragment's list for any entry with foodEd 1; if one
 * is found, it shows a centered toast. Otherwise it opens AddressActivity when the saved area or
 * address is empty, and calls payFood when both are set. The refund label opens the refund dialog,
 * and the unpaid label opens OrderDetailsActivity for a result.
 */
package com.pelvavik.dining.supper;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pelvavik.dining.AddressActivity;
import com.pelvavik.dining.OrderDetailsActivity;
import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.util.ToastUtil;

class SupperClickListener implements View.OnClickListener {
	final SupperPagerAdapter adapter;
	final TextView button;
	final SupperBean bean;
	final int position;

	SupperClickListener(SupperPagerAdapter adapter, TextView button,
			final SupperBean bean, final int position) {
		this.adapter = adapter;
		this.button = button;
		this.bean = bean;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (button.getText().toString().equals("订餐")) {
			// This loop only sets isPending to true and never clears it, so the flag keeps
			// whatever earlier taps or other fragment code left in it.
			for (int i = 0; i < adapter.fragment.supperList.size(); i++) {
				if (adapter.fragment.supperList.get(i).getFoodEd() == 1) {
					adapter.fragment.isPending = true;
				}
			}
			if (adapter.fragment.isPending) {
				ToastUtil.showToastCentered(adapter.fragment.getActivity(),
						"今天已经订餐");
			} else {
				if (adapter.fragment.prefs.getString("areaName", "").equals("")
						|| adapter.fragment.prefs.getString("address", "").equals("")) {
					Intent intent = new Intent(adapter.fragment.getActivity(),
							AddressActivity.class);
					adapter.fragment.startActivity(intent);
				} else {
					// The week day and food id are converted to strings by concatenating them with
					// an empty string.
					adapter.fragment.payFood(bean.getWeekDay() + "", bean.getFoodId() + "",
							bean.getPrice(), bean.getDate());
				}
			}

		} else if (button.getText().toString().equals("退餐")) {
			adapter.fragment.showRefundDialog(bean.getWeekDay() + "", position,
					bean.getOrderId());
		} else if (button.getText().toString().equals("未支付")) {
			Intent intent = new Intent(adapter.fragment.getActivity(),
					OrderDetailsActivity.class);
			intent.putExtra("orderId", bean.getOrderId());
			intent.putExtra("weekDay", bean.getWeekDay() + "");
			intent.putExtra("foodId", bean.getFoodId() + "");
			// The result comes back to the fragment's onActivityResult with request code 300.
			adapter.fragment.startActivityForResult(intent, 300);
		}
	}
}
