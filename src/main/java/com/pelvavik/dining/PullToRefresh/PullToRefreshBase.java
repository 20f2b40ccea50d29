/*
 * Stacks a zero-height header above a view the subclass creates, and turns a downward drag into
 * header growth. onInterceptTouchEvent lets touches reach the child until startPullIfReady sees a
 * drag past the touch slop while isReadyForPull holds. From then on onTouchEvent takes the gesture
 * and sizes the header to half the drag. On release it either holds the header at refreshHeight
 * and calls the listener, or collapses it. The refreshing flag blocks new pulls until
 * onRefreshComplete.
 */
package com.pelvavik.dining.PullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A header above a refreshable view: pulling the view down past its top opens the header, and
 * letting go far enough starts a refresh until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	private final T refreshableView;
	private final TextView header;
	/**
	 * A finger must move down more than this many pixels before a pull starts, so taps and small
	 * jitters stay with the child.
	 */
	private final int touchSlop;
	/**
	 * Header height, 60dp in pixels, that a release must reach to start a refresh.
	 */
	private final int refreshHeight;
	private OnRefreshListener<T> refreshListener;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
		// Called from the base constructor, so subclass fields are not yet assigned when it runs.
		refreshableView = createRefreshableView(context);
		// Height 0 with weight 1 gives this view all the height the header does not take.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract T createRefreshableView(Context context);

	/** Whether the refreshable view is scrolled to its top, so a pull down opens the header. */
	protected abstract boolean isReadyForPull();

	public T getRefreshableView() {
		return refreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public void onRefreshComplete() {
		// Clearing the flag lets the next drag start a pull again.
		refreshing = false;
		setHeaderHeight(0);
	}

	private void setHeaderHeight(int height) {
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			startPullIfReady(ev);
			break;
		}
		// Stays false while only the child should scroll; true makes this view take the rest of
		// the gesture.
		return pulling;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			// Claiming the down lets this view receive the moves that follow when no child took
			// the touch.
			return true;
		case MotionEvent.ACTION_MOVE:
			if (!pulling) {
				startPullIfReady(ev);
			}
			if (pulling) {
				// Half the drag distance: dragging 240px past the pull's start gives a 120px
				// header, and upward drags clamp to 0.
				int height = Math.max(0, (int) (ev.getY() - downY) / 2);
				setHeaderHeight(height);
				// One of two texts is shown, picked by whether the header has reached
				// refreshHeight.
				header.setText(height >= refreshHeight ? "\u677e\u5f00\u5237\u65b0" : "\u4e0b\u62c9\u5237\u65b0");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling) {
				pulling = false;
				// Below refreshHeight the header collapses and no refresh starts.
				if (header.getLayoutParams().height >= refreshHeight) {
					refreshing = true;
					header.setText("\u6b63\u5728\u5237\u65b0\u2026");
					// Holds the header open at exactly refreshHeight during the refresh, however
					// far it was pulled.
					setHeaderHeight(refreshHeight);
					if (refreshListener != null) {
						refreshListener.onRefresh(this);
					}
				} else {
					setHeaderHeight(0);
				}
			}
			return true;
		}
		return false;
	}

	private void startPullIfReady(MotionEvent ev) {
		if (!refreshing && ev.getY() - downY > touchSlop && isReadyForPull()) {
			pulling = true;
			// Resetting downY makes the header height count from where the pull began, not from
			// the touch down.
			downY = ev.getY();
		}
	}
}
