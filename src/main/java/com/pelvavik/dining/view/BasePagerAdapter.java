package com.pelvavik.dining.view;

import android.support.v4.view.PagerAdapter;

/**
 * PagerAdapter for VerticalViewPager, which follows its notifyDataSetChanged.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	public void refresh() {
		notifyDataSetChanged();
	}
}
