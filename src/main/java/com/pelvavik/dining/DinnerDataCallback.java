package com.pelvavik.dining;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvavik.dining.util.LoadingJsonCallback;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

/**
 * Loads the weekly dinner menu, then shows the tabs and pager.
 */
class DinnerDataCallback extends LoadingJsonCallback {

    final DinnerActivity activity;

    DinnerDataCallback(DinnerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // Tabs and pager stay hidden until a successful reply makes them visible again.
        activity.tabs.setVisibility(View.GONE);
        activity.pager.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") == 1) {
            JSONObject data = response.optJSONObject("data");
            if (data.optInt("status") == 1) {
                // 成功
                activity.foodTypeIds.clear();
                for (int i = 0; i < data.optJSONArray("foodVo").length(); i++) {
                    JSONObject foodVo = data.optJSONArray("foodVo").optJSONObject(i);
                    activity.tabTitles.put(foodVo.optInt("weekDay"), foodVo.toString());
                    // Each tab is marked when its "isEd" value is greater than 0.
                    activity.foodTypeIds.add(foodVo.optInt("isEd"));
                }

                // The field names do not match the keys read: weekDay holds "money", foodId holds
                // "fullCut", and typeId holds "fixCutMoney".
                activity.weekDay = data.optString("money");
                activity.foodId = data.optString("fullCut");
                activity.typeId = data.optString("fixCutMoney");

                // The pager is built only on the first successful load. Later loads only refresh
                // the tab marks.
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                    activity.initPager();
                }

                // Tab index i corresponds to the i-th entry of "foodVo", so the array order must
                // match the tab order.
                for (int i = 0; i < activity.foodTypeIds.size(); i++) {
                    if (activity.foodTypeIds.get(i) > 0) {
                        activity.tabs.markTab(i);
                    } else {
                        activity.tabs.unmarkTab(i);
                    }
                }
                activity.progressWheel.setVisibility(View.GONE);
                activity.errorLayout.setVisibility(View.GONE);
                activity.tabs.setVisibility(View.VISIBLE);
                activity.pager.setVisibility(View.VISIBLE);
            } else {
                // 失败
                DiningApplication.getInstance().clearToken();
                Toast.makeText(activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
                DiningApplication.getInstance().finishAll();
                Intent it = new Intent(activity, LoginActivity.class);
                activity.startActivity(it);
            }
        } else {
            // Any code other than 1 shows a busy message and leaves the loading views as they are.
            ToastUtil.showToast(activity, "服务器繁忙，请稍后再试");
        }
    }
}
