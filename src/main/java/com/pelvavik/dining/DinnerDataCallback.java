/*
 * Loads the dinner week for DinnerActivity. onStart hides the tabs and pager, and onSuccess fills
 * the per-day menus and ordered flags, builds the pager once and then reveals everything. A bad
 * data status forces logout, and a bad code only shows a busy toast.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvavik.dining.util.LoadingJsonCallback;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class DinnerDataCallback extends LoadingJsonCallback {

    final DinnerActivity activity;

    DinnerDataCallback(DinnerActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.tabs.setVisibility(View.GONE);
        activity.pager.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") == 1) {
            JSONObject data = response.optJSONObject("data");
            if (data.optInt("status") == 1) {
                // 成功
                activity.orderedFlags.clear();
                for (int i = 0; i < data.optJSONArray("foodVo").length(); i++) {
                    JSONObject foodVo = data.optJSONArray("foodVo").optJSONObject(i);
                    // Each day's JSON is kept as a string keyed by weekDay, while the ordered flag
                    // goes into the list in array order.
                    activity.dayMenus.put(foodVo.optInt("weekDay"), foodVo.toString());
                    activity.orderedFlags.add(foodVo.optInt("isEd"));
                }

                activity.money = data.optString("money");
                activity.fullCut = data.optString("fullCut");
                activity.fixCutMoney = data.optString("fixCutMoney");

                // firstLoad makes initPager run only on the first successful load, and later
                // reloads only refresh the data and the tab marks.
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                    activity.initPager();
                }

                // Tabs are marked by list position, not by weekDay. A flag of 1 at index 2 marks
                // the third tab.
                for (int i = 0; i < activity.orderedFlags.size(); i++) {
                    if (activity.orderedFlags.get(i) > 0) {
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
            ToastUtil.showToast(activity, "服务器繁忙，请稍后再试");
        }
    }
}
