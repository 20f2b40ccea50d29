/*
 * Backs an order list. Each row is inflated from item_order_list once and then refilled from the
 * SupperOrderBean at its position. It shows the name, description and date, a state text from
 * stateText, and a picture that Glide loads from ApiConfig.imageUrl plus the bean's image path.
 */
package com.pelvavik.dining.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.R;
import com.pelvavik.dining.bean.SupperOrderBean;
import com.pelvavik.dining.util.ApiConfig;

import java.util.ArrayList;

/**
 * A row per order: picture, food name, state, description and date.
 */
public class OrderListAdapter extends BaseAdapter {

	private final Activity activity;
	private ArrayList<SupperOrderBean> orders;

	public OrderListAdapter(Activity activity, ArrayList<SupperOrderBean> orders) {
		this.activity = activity;
		this.orders = orders;
	}

	/**
	 * Replaces the list that getCount and getView read; this method sends no change notification.
	 */
	public void updateData(ArrayList<SupperOrderBean> orders) {
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are reused, so every field below is set on each call, overwriting the previous
			// order's values.
			convertView = activity.getLayoutInflater().inflate(R.layout.item_order_list, parent, false);
		}
		SupperOrderBean bean = orders.get(position);
		((TextView) convertView.findViewById(R.id.tv_item_order_name)).setText(bean.getFoodName());
		((TextView) convertView.findViewById(R.id.tv_item_order_desc)).setText(bean.getFoodDesc());
		((TextView) convertView.findViewById(R.id.tv_item_order_date)).setText(bean.getDate());
		((TextView) convertView.findViewById(R.id.tv_item_order_state)).setText(stateText(bean.getState()));
		// The URL is a plain concatenation of the base and the bean's path. Glide bound to the
		// activity stops loading when the activity is destroyed, and loading into a reused
		// ImageView replaces its earlier request.
		Glide.with(activity).load(ApiConfig.imageUrl + bean.getFoodImg())
				.into((ImageView) convertView.findViewById(R.id.iv_item_order_img));
		return convertView;
	}

	/** The status texts OrderDetailLoadCallback shows; other states show nothing. */
	private static String stateText(int state) {
		// Each state from 1 to 6 has its own fixed text.
		switch (state) {
		case 1:
			return "\u5df2\u9884\u5b9a";
		case 2:
			return "\u914d\u9001\u4e2d";
		case 3:
			return "\u8ba2\u5355\u5df2\u5b8c\u6210";
		case 4:
			return "\u8ba2\u5355\u5df2\u53d6\u6d88";
		case 5:
			return "\u5df2\u63a5\u5355";
		case 6:
			return "\u5f85\u652f\u4ed8";
		// An unknown state returns an empty string rather than null, which also clears text left
		// in a reused row.
		default:
			return "";
		}
	}
}
