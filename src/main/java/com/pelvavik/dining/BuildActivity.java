/*
 * Lists buildings for the user to pick as a delivery area. onCreate wires up the pull-to-refresh
 * list, an empty view and an item click listener. loadBuildings then asks the selectBuilding
 * endpoint for the list with the session token, and AreasCallback gets the reply. AddressActivity
 * starts this screen with request code 100 and reads the 'address' and 'id' extras of its result.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvavik.dining.ProgressBar.ProgressWheel;
import com.pelvavik.dining.PullToRefresh.PullToRefreshListViewE;
import com.pelvavik.dining.adapter.AreaAdapter;
import com.pelvavik.dining.bean.BuildBean;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

import java.util.ArrayList;

/**
 * 选择大楼
 * 
 */
public class BuildActivity extends BaseActivity implements View.OnClickListener {

	private TextView titleView;
	private RelativeLayout backLayout;
	private PullToRefreshListViewE refreshListView;
	private ProgressWheel progressWheel;
	/**
	 * Package-visible, as are buildAdapter, emptyView and buildList, so other classes in the
	 * package that are given this activity can reach them.
	 */
	ListView listView;
	AreaAdapter buildAdapter;
	View emptyView;
	ArrayList<BuildBean> buildList=new ArrayList<BuildBean>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.build_activity);
		applyStatusBarTint();
		titleView = (TextView) findViewById(R.id.tv_title_content);
		backLayout = (RelativeLayout) findViewById(R.id.rl_title_back);

		titleView.setText("选择大楼");
		backLayout.setOnClickListener(this);
		refreshListView = (PullToRefreshListViewE) findViewById(R.id.lv_build);
		listView=refreshListView.getRefreshableView();
		progressWheel = (ProgressWheel) findViewById(R.id.progress_wheel);
		emptyView = getLayoutInflater().inflate(R.layout.emptyview, null);
		// The empty view is added over the content at full width and height rather than being
		// placed inside the layout.
		addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		refreshListView.setOnItemClickListener(new BuildItemClickListener(this));
		this.loadBuildings();
	}
	
	private void loadBuildings() {
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		BaseRequest callback=new AreasCallback(this);
		callback.setShowLoading(true);
		callback.request(this, ApiConfig.personalUrl+"selectBuilding?",params);
	
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_title_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}
}
