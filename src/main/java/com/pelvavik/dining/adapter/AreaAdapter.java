/*
 * Lists the buildings for a BuildActivity as one text row each showing the building's address,
 * inflating rows with the activity's inflater.
 */
package com.pelvavik.dining.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelvavik.dining.BuildActivity;
import com.pelvavik.dining.bean.BuildBean;

import java.util.ArrayList;

/**
 * A row per building with its address.
 */
public class AreaAdapter extends BaseAdapter {

	private final BuildActivity activity;
	private final ArrayList<BuildBean> builds;

	public AreaAdapter(BuildActivity activity, ArrayList<BuildBean> builds) {
		this.activity = activity;
		this.builds = builds;
	}

	@Override
	public int getCount() {
		return builds.size();
	}

	@Override
	public Object getItem(int position) {
		return builds.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Recycled rows skip inflation; the root of the platform one-line row is a TextView,
			// which the cast below relies on.
			convertView = activity.getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(builds.get(position).getAddress());
		return convertView;
	}
}
