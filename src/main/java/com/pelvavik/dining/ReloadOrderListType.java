/*
 * Gson type token for an ArrayList of SupperOrderBean, used by OrderListCallback when load type 2
 * replaces the list.
 */
package com.pelvavik.dining;

import com.google.gson.reflect.TypeToken;
import com.pelvavik.dining.bean.SupperOrderBean;

import java.util.ArrayList;

class ReloadOrderListType extends TypeToken<ArrayList<SupperOrderBean>> {
    final OrderListCallback callback;

    ReloadOrderListType(OrderListCallback callback) {
      this.callback = callback;
    }
  }
