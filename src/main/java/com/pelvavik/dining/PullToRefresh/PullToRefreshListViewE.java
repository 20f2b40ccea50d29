package com.pelvavik.dining.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list the building screen uses; it is the same as PullToRefreshListView.
 */
public class PullToRefreshListViewE extends PullToRefreshListView {

	/**
	 * The two-argument constructor lets layout XML inflate this type; it adds no behaviour of its
	 * own.
	 */
	public PullToRefreshListViewE(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
