/*
 * Hides the next arrow on the last page of the fragment's pager and shows it on every other page.
 */
package com.pelvavik.dining.supper;

import android.view.View;

import com.pelvavik.dining.view.PageChangeListener;

class SupperPageListener implements PageChangeListener {

    final SupperFragment fragment;

    SupperPageListener(SupperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        // With 3 dishes, position 2 hides the arrow and positions 0 and 1 show it.
        if (fragment.supperList.size() - 1 == position) {
            fragment.nextButton.setVisibility(View.GONE);
        } else {
            fragment.nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrolled(int pageIndex, float rate, int offsetY) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
