/*
 * Turns the server's dinner list reply into SupperBean entries for the fragment and updates its
 * views. Only a reply with code 1 and status 1 is used. The price fields and week day go onto the
 * fragment, and the foodVo entry at fragment.index is chosen. Each dish in that entry becomes a
 * bean carrying the day's values and the fragment's price fields. Another code shows a busy toast;
 * other statuses are ignored.
 */
package com.pelvavik.dining.supper;

import android.view.View;

import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

class SupperListCallback extends BaseRequest {

    final SupperFragment fragment;

    SupperListCallback(SupperFragment supperFragment) {
        this.fragment = supperFragment;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") == 1) {
            JSONObject dataObj = response.optJSONObject("data");
            int status = dataObj.optInt("status");
            switch (status) {
                case 1: {
                    // These three values are stored on the fragment and then copied into every
                    // bean below.
                    fragment.money = dataObj.optString("money");
                    fragment.fullCut = dataObj.optString("fullCut");
                    fragment.fixCutMoney = dataObj.optString("fixCutMoney");
                    fragment.weekDay = dataObj.optInt("weekDay");
                    JSONArray array = dataObj.optJSONArray("foodVo");
                    // For example, index 0 takes the first day of foodVo.
                    JSONObject tempFoodObj = (JSONObject) array.opt(fragment.index);
                    // Clearing first makes each load replace the list rather than append to it.
                    fragment.supperList.clear();
                    for (int i = 0; i < tempFoodObj.optJSONArray("foodList").length(); i++) {
                        JSONObject foodObj = (JSONObject) tempFoodObj.optJSONArray("foodList").opt(i);
                        SupperBean bean = new SupperBean();
                        bean.setDesc(foodObj.optString("desc"));
                        // optInt gives 0 for a missing key, so a dish without foodEd counts as 0.
                        bean.setFoodEd(foodObj.optInt("foodEd"));
                        bean.setFoodImg(foodObj.optString("foodImg"));
                        // isEd, weekDay and date come from the day object, so all dishes of a day
                        // share them.
                        bean.setIsEd(tempFoodObj.optInt("isEd"));
                        bean.setName(foodObj.optString("name"));
                        bean.setFoodId(foodObj.optInt("foodId"));
                        bean.setWeekDay(tempFoodObj.optInt("weekDay"));
                        bean.setMarketPrice(foodObj.optString("marketPrice"));
                        bean.setPrice(foodObj.optString("price"));
                        bean.setOrderId(foodObj.optString("orderId"));
                        bean.setMoney(fragment.money);
                        bean.setDate(tempFoodObj.optString("date"));
                        bean.setFixCutMoney(fragment.fixCutMoney);
                        bean.setFullCut(fragment.fullCut);
                        fragment.supperList.add(bean);
                    }
                    // The views touched here exist because loads start in onResume, after
                    // onCreateView.
                    if (fragment.supperList.size() < 1) {
                        fragment.contentFrame.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.viewPager.setVisibility(View.GONE);
                    } else {
                        fragment.contentFrame.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.viewPager.setVisibility(View.VISIBLE);
                        // A new adapter is made on each non-empty load, after the list is filled.
                        fragment.pagerAdapter = new SupperPagerAdapter(fragment);
                        fragment.viewPager.setAdapter(fragment.pagerAdapter);
                        fragment.pagerAdapter.refresh();
                        // The list arrives after onCreateView, so the arrow is set for it here.
                        fragment.nextButton.setVisibility(fragment.supperList.size() > 1 ? View.VISIBLE : View.GONE);
                    }
                }
                break;
            }
        } else {
            ToastUtil.showToastCentered(fragment.getActivity(), "服务器忙，请稍后再试");
        }
    }


    @Override
    public void onError() {
    }
}
