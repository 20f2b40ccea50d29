package com.pelvavik.dining.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Gives the weekday pager depth: a page sliding out of view fades and shrinks as it goes, and the
 * page in view is drawn as is.
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.75f;

	@Override
	public void transformPage(View page, float position) {
		float depth = Math.min(Math.abs(position), 1f);
		float scale = 1f - (1f - MIN_SCALE) * depth;
		page.setAlpha(1f - depth);
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
