/*
 * Lists the user's orders in a pull-to-refresh list. Every onResume resets the paging fields and
 * fetches page 1 through OrderListCallback. Refresh, reaching the last item and item clicks are
 * handled by listener objects bound to this activity. Those same-package helpers can reach the
 * package-visible adapter, list, paging fields and handler.
 */
package com.pelvavik.dining;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvavik.dining.PullToRefresh.PullToRefreshListView;
import com.pelvavik.dining.adapter.OrderListAdapter;
import com.pelvavik.dining.bean.SupperOrderBean;
import com.pelvavik.dining.http.RequestParams;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

import java.util.ArrayList;

public class OrderActivity extends BaseActivity{
	OrderListAdapter adapter;
	PullToRefreshListView listView;
	ListView innerListView;
	private TextView titleText;
	View emptyView;
	/**
	 * Starts at 2 and is set back to 2 on each resume, at the same time as page 1 is fetched
	 * directly.
	 */
	int pageIndex = 2;
	ArrayList<SupperOrderBean> orderList = new ArrayList<SupperOrderBean>();
	boolean hasMore = true;
	Handler handler = new OrderHandler(this);
	
	
	/**
	 * Sends the token and the page index as a string. type goes to the callback unchanged, and
	 * showLoading sets the request's loading indicator.
	 */
	void requestOrders(int index, int type, boolean showLoading) {
		RequestParams params = new RequestParams();
		params.put("token", getToken());
		params.put("index", "" + index);
		BaseRequest request = new OrderListCallback(this, type);
		request.setShowLoading(showLoading);
		request.request(this,
				ApiConfig.personalUrl + "foods/myFoods?", params);
	}
	
	
	
	private void initView(){
		titleText = (TextView) findViewById(R.id.tv_title_content);
		titleText.setText("订单");
		listView = (PullToRefreshListView) findViewById(R.id.lv_order);
		innerListView = listView.getRefreshableView();
		registerForContextMenu(innerListView);
		// Inflated without a parent, then added over the whole window at full width and height
		// through addContentView.
		emptyView = getLayoutInflater().inflate(R.layout.emptyview, null);
		addContentView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// 空布局
		listView.setOnRefreshListener(new OrderRefreshListener(this));
		listView.setOnLastItemVisibleListener(new OrderLoadMoreListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_activity);
		initView();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 2;
		hasMore = true;
		requestOrders(1, 1, true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false for every key without calling the superclass, so this activity handles no
		// key itself.
		return false;
	}
	
	
}
