/*
 * On pull to refresh, asks OrderActivity for page 1 again with load type 2.
 */
package com.pelvavik.dining;

import android.widget.ListView;

import com.pelvavik.dining.PullToRefresh.OnRefreshListener;
import com.pelvavik.dining.PullToRefresh.PullToRefreshBase;

class OrderRefreshListener
   implements OnRefreshListener<ListView>
 {
   final OrderActivity activity;

   OrderRefreshListener(OrderActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onRefresh(PullToRefreshBase<ListView> refreshView)
   {
     // Page 1 is being fetched now, so the next load-more request must ask for page 2.
     this.activity.pageIndex = 2;
     this.activity.requestOrders(1, 2, false);
   }
 }
