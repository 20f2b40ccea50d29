/*
 * Gson type token for an ArrayList of SupperOrderBean, used by OrderListCallback to parse an
 * appended page of orders.
 */
package com.pelvavik.dining;

import com.google.gson.reflect.TypeToken;
import com.pelvavik.dining.bean.SupperOrderBean;

import java.util.ArrayList;

class LoadMoreOrderListType extends TypeToken<ArrayList<SupperOrderBean>> {
  final OrderListCallback callback;

  LoadMoreOrderListType(OrderListCallback callback) {
    this.callback = callback;
  }
}
