/*
 * Parses the order-list response for OrderActivity. loadType decides how the foodVos JSON array
 * reaches activity.orderList: 3 appends a page, while 1 and 2 replace the list. The same number is
 * then sent to the activity's handler, which updates the view. A status other than 1 clears the
 * token, closes all activities and opens login. A code other than 1 goes through onError.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

class OrderListCallback extends BaseRequest {
   final OrderActivity activity;
   final int loadType;

   OrderListCallback(OrderActivity activity, int loadType)
   {
     this.activity = activity;
     this.loadType = loadType;
   }

   @Override
   public void onError()
   {
     // A page that did not arrive is asked for again on the next load more.
     if (this.loadType == 3)
       this.activity.pageIndex = (this.activity.pageIndex - 1);
     // Closes the refresh indicator so the list can be pulled again after a failure.
     this.activity.listView.onRefreshComplete();
   }

   @Override
   public void onSuccess(JSONObject response)
   {
     if (response.optInt("code") == 1)
     {
       JSONObject data = response.optJSONObject("data");
       if (data.optInt("status") == 1)
       {
         Gson gson = new Gson();
         switch (this.loadType)
         {
         default:
           break;
         case 3:
           this.activity.orderList.addAll(gson.fromJson(data.optString("foodVos"), new LoadMoreOrderListType(this).getType()));
           // Pages are taken to hold 10 orders. With 20 orders after appending, more may follow.
           // With 23, the last page was short and loading more stops.
           if (this.activity.orderList.size() % 10 != 0)
             this.activity.hasMore = false;
           break;
         case 1:
           this.activity.orderList.clear();
           // A new list object replaces the old one, so OrderHandler must hand it to the adapter.
           this.activity.orderList = gson.fromJson(data.optString("foodVos"), new RefreshOrderListType(this).getType());
           break;
         case 2:
           this.activity.orderList.clear();
           this.activity.orderList = gson.fromJson(data.optString("foodVos"), new ReloadOrderListType(this).getType());
         }
         // Because the message's what equals loadType, OrderHandler's cases 1, 2 and 3 match these
         // branches, and any other type is ignored there.
         this.activity.handler.sendEmptyMessage(this.loadType);
       }
       else
       {
         DiningApplication.getInstance().clearToken();
         Toast.makeText(this.activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
         DiningApplication.getInstance().finishAll();
         Intent intent = new Intent(this.activity, LoginActivity.class);
         this.activity.startActivity(intent);
       }
     }
     else
     {
       // Going through onError also steps pageIndex back for a failed load-more request.
       onError();
     }
   }
 }
