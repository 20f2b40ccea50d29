/*
 * Handles the server reply to a meal order request from SupperFragment. A reply with code 1 is
 * read by its data status. Status 1 opens the order confirmation screen, status 2 shows the
 * server's own message, and -3, -1, 0 and 5 each show a fixed message; other statuses do nothing.
 * Any other code shows a generic server error toast.
 */
package com.pelvavik.dining.supper;

import android.content.Intent;

import com.pelvavik.dining.DinnerOrderConfirmActivity;
import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class PayCallback extends BaseRequest{

    /**
     * The order details are kept so they can be passed on unchanged to the confirmation screen.
     */
    final SupperFragment fragment;
    final String weekDay;
    final String foodId;
    final String price;
    final String data;

    PayCallback(SupperFragment supperFragment, String weekDay, String foodId, String price, String data) {
        this.fragment = supperFragment;
        this.weekDay = weekDay;
        this.foodId = foodId;
        this.price = price;
        this.data = data;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response.optInt("code") == 1) {
            JSONObject obj = response.optJSONObject("data");
            int status = obj.optInt("status");
            switch (status) {
                case -3:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            "已经订过餐了，请取消");
                    break;
                case -1:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            "订餐失败");
                    break;
                case 0:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            "账户失效");
                    break;
                case 1: {
                    // The confirmation screen receives the week day, food id, price and data as
                    // given to payFood, plus the fragment's meal type as typeId.
                    Intent intent = new Intent(fragment.getActivity(),
                            DinnerOrderConfirmActivity.class);
                    intent.putExtra("weekDay", weekDay);
                    intent.putExtra("foodId", foodId);
                    intent.putExtra("typeId", fragment.type);
                    intent.putExtra("price", price);
                    intent.putExtra("data", data);
                    fragment.startActivity(intent);
                }
                break;
                case 2:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            obj.optString("msg"));
                    break;
                case 5:
                    ToastUtil.showToastCentered(fragment.getActivity(),
                            "该餐品已售完");
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showToastCentered(fragment.getActivity(), "服务器错误");
        }
    }

    /**
     * Request errors leave the screen as it is.
     */
    @Override
    public void onError() {
    }
}
