package com.pelvavik.dining.PullToRefresh;

import android.view.View;

/**
 * Called when the user pulls the view down past its top and lets go.
 */
public interface OnRefreshListener<V extends View> {

	/**
	 * Called once per release past the threshold; call onRefreshComplete on refreshView to close
	 * the header and allow the next pull.
	 */
	void onRefresh(PullToRefreshBase<V> refreshView);
}
