/*
 * Opens OrderDetailsActivity for the tapped row of OrderActivity's list, passing that order's id,
 * week day and food id as extras.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavik.dining.bean.SupperOrderBean;

class OrderItemClickListener
   implements AdapterView.OnItemClickListener
 {
   final OrderActivity activity;

   OrderItemClickListener(OrderActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id)
   {
     // The cast holds only while the adapter's items are SupperOrderBean objects.
     SupperOrderBean order = (SupperOrderBean)parent.getItemAtPosition(position);
     Intent intent = new Intent(this.activity, OrderDetailsActivity.class);
     intent.putExtra("orderId", order.getOrderId());
     intent.putExtra("weekDay", order.getWeekDay());
     intent.putExtra("foodId", order.getFoodId());
     this.activity.startActivity(intent);
   }
 }
