/*
 * Asks OrderActivity for the next page of orders when load more fires, but only while hasMore is
 * set.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.PullToRefresh.OnLoadMoreListener;

class OrderLoadMoreListener
   implements OnLoadMoreListener
 {
   final OrderActivity activity;

   OrderLoadMoreListener(OrderActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onLoadMore()
   {
     if (this.activity.hasMore)
     {
       this.activity.requestOrders(this.activity.pageIndex, 3, false);
       // pageIndex advances right after the request. OrderListCallback.onError steps it back if
       // that page fails.
       this.activity.pageIndex = (1 + this.activity.pageIndex);
     }
   }
 }
