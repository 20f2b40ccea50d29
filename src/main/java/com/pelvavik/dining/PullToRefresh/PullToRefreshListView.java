/*
 * Supplies a plain ListView to PullToRefreshBase and allows a pull only when the list is at its
 * top. A scroll listener tracks whether the last item is on screen, so the load-more callback runs
 * when scrolling stops there.
 */
package com.pelvavik.dining.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView that a pull down refreshes and that reports when a scroll ends at its last item.
 * No header is added to the list, so item positions are the adapter's.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private OnLoadMoreListener loadMoreListener;
	private boolean lastItemVisible;

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A later setOnScrollListener on the list would replace this listener and stop the
		// load-more calls.
		getRefreshableView().setOnScrollListener(new LastItemScrollListener());
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		return new ListView(context);
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		// An empty list, or one not yet laid out, counts as being at its top.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		// True only when item 0 is shown first and its top has not moved above the list's top
		// padding.
		return list.getFirstVisiblePosition() == 0
				&& list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	public void setOnLastItemVisibleListener(OnLoadMoreListener listener) {
		loadMoreListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setEmptyView(View emptyView) {
		getRefreshableView().setEmptyView(emptyView);
	}

	private class LastItemScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Fires on each return to idle, so every scroll that ends at the end requests more.
			if (scrollState == SCROLL_STATE_IDLE && lastItemVisible && loadMoreListener != null) {
				loadMoreListener.onLoadMore();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With 11 items, first visible 8 and 3 visible, 8+3 >= 11 marks the end as reached; an
			// empty list never does.
			lastItemVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
		}
	}
}
