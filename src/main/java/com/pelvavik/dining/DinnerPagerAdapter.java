/*
 * Supplies the dinner pager with one SupperFragment per day, built from the activity's type and
 * the page position.
 */
package com.pelvavik.dining;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelvavik.dining.supper.SupperFragment;

public class DinnerPagerAdapter extends FragmentPagerAdapter {

    final DinnerActivity activity;
    
    public DinnerPagerAdapter(DinnerActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return SupperFragment.newInstance(activity.type, position);
    }

    @Override
    public int getCount() {
    	// Before any data arrives, orderedFlags is empty, so five pages are shown. After a load,
    	// there is one page per day in the response.
    	if(activity.orderedFlags.size() < 1){
    		return 5;
    	}else{
            return activity.orderedFlags.size();
    	}
    }

    /**
     * Titles are indexed by position, so position 0 is Monday.
     */
    private final String[] weekNames = {"星期一","星期二","星期三","星期四","星期五","星期六","星期天"};

	@Override
	public CharSequence getPageTitle(int position) {
		return weekNames[position];
	}
}
