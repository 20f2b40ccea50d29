/*
 * Shows the test_activity layout and gets the plain ListView wrapped inside its
 * PullToRefreshListView; the list is not filled, and no refresh listener is set.
 */
package com.pelvavik.dining;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.pelvavik.dining.PullToRefresh.PullToRefreshListView;

public class TestActivity extends Activity{
	
	private PullToRefreshListView refreshListView;
	
	private ListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity);
		
		refreshListView=(PullToRefreshListView) this.findViewById(R.id.lv_test);
		listView=refreshListView.getRefreshableView();
	}

	
}
