/*
 * Gson type token for an ArrayList of SupperOrderBean, used by OrderListCallback when load type 1
 * replaces the list.
 */
package com.pelvavik.dining;

import com.google.gson.reflect.TypeToken;
import com.pelvavik.dining.bean.SupperOrderBean;

import java.util.ArrayList;

class RefreshOrderListType extends TypeToken<ArrayList<SupperOrderBean>> {
  final OrderListCallback callback;

  RefreshOrderListType(OrderListCallback callback) {
    this.callback = callback;
  }
}
