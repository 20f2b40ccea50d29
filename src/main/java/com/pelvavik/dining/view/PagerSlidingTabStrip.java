package com.pelvavik.dining.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs titled by the pager adapter's getPageTitle. A tap shows that page, the strip
 * follows the pager and draws an indicator under the current tab; markTab puts a dot on a tab.
 */
public class PagerSlidingTabStrip extends LinearLayout {

	private ViewPager pager;
	private int indicatorHeight;
	private final Paint indicatorPaint = new Paint();
	private int currentPosition;
	private float currentOffset;

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setWillNotDraw(false);
		indicatorHeight = dp(8);
		indicatorPaint.setColor(0xFF666666);
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		pager.setOnPageChangeListener(new PageListener());
		removeAllViews();
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(pager.getAdapter().getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextColor(Color.BLACK);
			tab.setCompoundDrawablePadding(dp(2));
			tab.setOnClickListener(new TabClickListener(i));
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
		currentPosition = pager.getCurrentItem();
		currentOffset = 0;
		invalidate();
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public void setIndicatorHeight(int indicatorHeight) {
		this.indicatorHeight = indicatorHeight;
		invalidate();
	}

	public void setIndicatorColor(int color) {
		indicatorPaint.setColor(color);
		invalidate();
	}

	/** Puts a red dot beside the title of tab i. */
	public void markTab(int i) {
		GradientDrawable dot = new GradientDrawable();
		dot.setShape(GradientDrawable.OVAL);
		dot.setColor(Color.RED);
		dot.setSize(dp(6), dp(6));
		((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, dot, null);
	}

	public void unmarkTab(int i) {
		((TextView) getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		View tab = getChildAt(currentPosition);
		if (tab == null) {
			return;
		}
		float left = tab.getLeft();
		float right = tab.getRight();
		View next = getChildAt(currentPosition + 1);
		if (currentOffset > 0 && next != null) {
			left += (next.getLeft() - left) * currentOffset;
			right += (next.getRight() - right) * currentOffset;
		}
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private class TabClickListener implements OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			pager.setCurrentItem(position);
		}
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		private int state = ViewPager.SCROLL_STATE_IDLE;

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentOffset = positionOffset;
			invalidate();
		}

		@Override
		public void onPageSelected(int position) {
			// A jump without scrolling (e.g. setCurrentItem before layout) moves the indicator here.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = position;
				currentOffset = 0;
				invalidate();
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			this.state = state;
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				currentPosition = pager.getCurrentItem();
				currentOffset = 0;
				invalidate();
			}
		}
	}
}
