/*
 * Handles the order-submit response. On success it opens the order details, and on failure it
 * shows a toast.
 */
package com.pelvavik.dining;

import android.content.Intent;

import com.pelvavik.dining.util.BaseRequest;
import com.pelvavik.dining.util.ToastUtil;

import org.json.JSONObject;

class OrderSubmitCallback extends BaseRequest {

    final DinnerOrderConfirmActivity activity;

    OrderSubmitCallback(DinnerOrderConfirmActivity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public void onError() {
	}

	@Override
	public void onSuccess(JSONObject response) {
        if(response.optInt("code") == 1){
            JSONObject data = response.optJSONObject("data");
            if(data.optInt("status") == 1){

                // 成功
                Intent it = new Intent(activity, OrderDetailsActivity.class);
                // The server's serialNo is passed as orderId, together with the weekDay and foodId
                // of the confirmed dish.
                it.putExtra("orderId", data.optString("serialNo"));
                // 周几
                it.putExtra("weekDay", activity.weekDay);
                // 菜品id
                it.putExtra("foodId", activity.foodId);
                activity.startActivity(it);
                // Finishing this screen means back from the details screen skips the confirm
                // screen. A response code other than 1 shows nothing.
                activity.finish();
            }else{
                // 失败
            	ToastUtil.showToastCentered(activity, "下单失败，请稍后再试！");
            }
		}
	}
}
