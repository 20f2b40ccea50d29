package com.pelvavik.dining;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelvavik.dining.bean.SupperOrderBean;

/**
 * Opens the details of the tapped order. The item comes from the adapter, so header offsets are
 * already applied.
 */
class OrderItemClickListener
   implements AdapterView.OnItemClickListener
 {
   final OrderActivity activity;

   OrderItemClickListener(OrderActivity paramOrderActivity)
   {
     this.activity = paramOrderActivity;
   }

   @Override
   public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
   {
     SupperOrderBean localSupperOrderBean = (SupperOrderBean)paramAdapterView.getItemAtPosition(paramInt);
     Intent localIntent = new Intent(this.activity, OrderDetailsActivity.class);
     // The details screen identifies the order by these three extras.
     localIntent.putExtra("orderId", localSupperOrderBean.getOrderId());
     localIntent.putExtra("weekDay", localSupperOrderBean.getWeekDay());
     localIntent.putExtra("foodId", localSupperOrderBean.getFoodId());
     this.activity.startActivity(localIntent);
   }
 }
