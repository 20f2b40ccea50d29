package com.pelvavik.dining.PullToRefresh;

/**
 * Called when a scroll ends with the last item of the list in view.
 */
public interface OnLoadMoreListener {

	/**
	 * Fires on every scroll stop at the end of the list, so it can repeat while a load is still
	 * running.
	 */
	void onLoadMore();
}
