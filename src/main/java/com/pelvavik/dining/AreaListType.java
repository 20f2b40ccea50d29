/*
 * Gson type token that captures the generic type ArrayList of BuildBean, so a JSON array can be
 * parsed into that list.
 */
package com.pelvavik.dining;

import com.google.gson.reflect.TypeToken;
import com.pelvavik.dining.bean.BuildBean;

import java.util.ArrayList;

class AreaListType extends TypeToken<ArrayList<BuildBean>> {

    final AreasCallback callback;

    AreaListType(AreasCallback callback) {
        super();
        this.callback = callback;
    }
}
