package com.pelvavik.dining.view;

/**
 * Page events of a VerticalViewPager.
 */
public interface PageChangeListener {

	void onPageSelected(int position);

	void onPageScrolled(int pageIndex, float rate, int offsetY);

	void onPageScrollStateChanged(int state);
}
