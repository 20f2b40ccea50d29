package com.pelvavik.dining.view;

import android.support.v4.view.PagerAdapter;

/**
 * PagerAdapter for VerticalViewPager; notifyDataSetChanged tells the pager it is attached to,
 * because support-v4 r7 hides the adapter's observer hook.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

	VerticalViewPager pager;

	public void refresh() {
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (pager != null) {
			pager.dataSetChanged();
		}
	}
}
