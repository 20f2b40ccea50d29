/*
 * Fixed four-page guide pager. Each position maps to a page number that is passed to GuideFragment
 * and is also used as the tab title.
 */
package com.pelvavik.dining;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvavik.dining.supper.GuideFragment;

import java.util.ArrayList;
import java.util.List;

public class GuidePagerAdapter extends FragmentPagerAdapter {
    
	final GuideActivity activity;

    public GuidePagerAdapter(GuideActivity activity, FragmentManager fm) {
        super(fm);
    	this.activity = activity;
        // Field initializers run before the constructor body, so pageIndexes already exists when
        // these adds run.
        pageIndexes.add(1);
        pageIndexes.add(2);
        pageIndexes.add(3);
        pageIndexes.add(4);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 maps to page number 1, and position 3 maps to page number 4.
        return GuideFragment.newInstance(pageIndexes.get(position));
    }

    @Override
    public int getCount() {
        return pageIndexes.size();
    }

	@Override
	public CharSequence getPageTitle(int position) {
		return pageIndexes.get(position).toString();
	}
	
    private final List<Integer> pageIndexes = new ArrayList<Integer>();
}
