/*
 * Handles the server reply to a refund request for the dish at a given list position. With code 1,
 * status 1 closes the confirmation dialog, shows the result in foodDialog, clears isPending and
 * updates the shown list. Status 0 sends the user to the login screen, and -1, 2 and 3 show
 * toasts. With any other code nothing happens and the dialog stays open.
 */
package com.pelvavik.dining.supper;

import android.content.Intent;

import com.pelvavik.dining.LoginActivity;
import com.pelvavik.dining.bean.SupperBean;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class RefundCallback extends BaseRequest {

    final SupperFragment fragment;
    /**
     * Index into fragment.supperList of the refunded dish, fixed when the confirmation dialog was
     * opened.
     */
    final int position;

    RefundCallback(SupperFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") == 1) {
            JSONObject obj = response.optJSONObject("data");
            int status = obj.optInt("status");
            switch (status) {
                case -1:
                    ToastUtil.showToastCentered(
                            fragment.getActivity(), "还未订餐");
                    break;
                case 0: {
                    Intent intent = new Intent(fragment.getActivity(),
                            LoginActivity.class);
                    fragment.startActivity(intent);
                }
                break;
                case 1: {
                    if (fragment.dialog != null) {
                        fragment.dialog.cancel();
                    }
                    // foodDialog is created in the fragment's onActivityCreated, so it exists by
                    // the time a reply arrives.
                    fragment.foodDialog.show();
                    fragment.foodDialog.setContent("退餐请求已提交");
                    fragment.foodDialog.setIconState(2);
                    fragment.foodDialog.showContent();
                    fragment.isPending = false;
                    // Clears the ordered flags locally instead of reloading the list; isEd is the
                    // whole day's flag, so it is cleared on every dish of the day.
                    fragment.supperList.get(position).setFoodEd(0);
                    for (SupperBean bean : fragment.supperList) {
                        bean.setIsEd(0);
                    }
                    // Requires pagerAdapter, which exists only after a load with items.
                    fragment.pagerAdapter.refresh();
                }
                break;
                case 2:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            obj.optString("msg"));
                    break;
                case 3:
                    ToastUtil.showToastCentered(fragment.getActivity(), "物流已配送");
                    break;
                default:
                    break;
            }
            // This runs for every status, including unknown ones, so a code 1 reply always closes
            // the confirmation dialog.
            if (fragment.dialog != null) {
                fragment.dialog.cancel();
            }
        }
    }


    @Override
    public void onError() {
    }
}
