/*
 * Applies order-list updates for OrderActivity when OrderListCallback posts a message whose what
 * equals its loadType. 1 sets up or refreshes the adapter, 2 rebuilds it, and 3 only redraws.
 * Every case ends by closing the pull-to-refresh indicator, and unknown codes are ignored.
 */
package com.pelvavik.dining;

import android.os.Handler;
import android.os.Message;

import com.pelvavik.dining.adapter.OrderListAdapter;

class OrderHandler extends Handler
 {
   final OrderActivity activity;

   OrderHandler(OrderActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void handleMessage(Message msg)
   {
     switch (msg.what)
     {
     default:
       return;
     // The first time, the adapter is built and the empty view is attached once. Later the adapter
     // is handed the list again, because OrderListCallback replaces orderList with a new object.
     case 1:
       if (this.activity.adapter == null)
       {
         this.activity.adapter = new OrderListAdapter(this.activity, this.activity.orderList);
         this.activity.listView.setAdapter(this.activity.adapter);
         this.activity.listView.setEmptyView(this.activity.emptyView);
       }
       else
       {
         this.activity.adapter.updateData(this.activity.orderList);
         this.activity.adapter.notifyDataSetChanged();
       }
       this.activity.listView.onRefreshComplete();
       return;
     // An appended page lands in the same list object the adapter already holds, so a change
     // notice is enough. The adapter must already exist at this point.
     case 3:
       this.activity.adapter.notifyDataSetChanged();
       this.activity.listView.onRefreshComplete();
       return;
     // Resets hasMore so loading more works again after the list was replaced, then wraps the new
     // list in a fresh adapter.
     case 2:
       this.activity.hasMore = true;
       this.activity.adapter = new OrderListAdapter(this.activity, this.activity.orderList);
       this.activity.listView.setAdapter(this.activity.adapter);
       this.activity.adapter.notifyDataSetChanged();
       this.activity.listView.onRefreshComplete();
     }
   }
 }
