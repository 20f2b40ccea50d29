/*
 * Fills the order-confirm screen from the server: the delivery address or an add-address prompt,
 * the three discount rows, the original price, the amount to pay and the total saved. A bad data
 * status logs the user out.
 */
package com.pelvavik.dining;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

class OrderConfirmInfoCallback extends BaseRequest {

    final DinnerOrderConfirmActivity activity;
    
    OrderConfirmInfoCallback(DinnerOrderConfirmActivity activity) {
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
            	// A missing areaName gives an empty string of length 0, which shows the
            	// add-address prompt. A present areaName object makes the string length at least
            	// 2, which shows the address details.
            	if(data.optString("areaName").length() < 2){
            		activity.addLayout.setVisibility(View.VISIBLE);
            		activity.addressLayout.setVisibility(View.GONE);
            	}else{
            		activity.addLayout.setVisibility(View.GONE);
            		activity.addressLayout.setVisibility(View.VISIBLE);
            		activity.nameView.setText(data.optString("name"));
            		activity.phoneView.setText(data.optString("phone"));
            		// The full address is the area object's address, then the room address, then
            		// the 室 suffix.
            		activity.buildView.setText(data.optJSONObject("areaName").optString("address") + data.optString("address") + "室");
        		}

        		// Each discount row is shown only when its amount is greater than zero. Rows start
        		// in whatever visibility the layout gives them.
        		if(data.optInt("firstSingle") > 0){
        			activity.threeLayout.setVisibility(View.VISIBLE);
        			activity.firstOrderView.setText("-￥" + data.optString("firstSingle"));
        		}
        		if(data.optInt("fixCutMoney") > 0){
        			activity.fourLayout.setVisibility(View.VISIBLE);
        			activity.fixCutView.setText("-￥" + data.optString("fixCutMoney"));
        		}
        		if(data.optInt("fullCutMoney") > 0){
        			activity.fiveLayout.setVisibility(View.VISIBLE);
        			activity.fullCutView.setText("-￥" + data.optString("fullCutMoney"));
        		}

                // The original price comes from the activity, and the paid amount comes from the
                // server's realMoney.
                activity.originalPriceView.setText("￥" + activity.price);
        		activity.realMoneyView.setText("￥" + data.optString("realMoney"));
        		activity.payMoneyView.setText("￥" + data.optString("realMoney"));
        		// The saving is the integer sum of the three discounts. For example, 3 + 2 + 5
        		// shows 已优惠￥10.
        		activity.discountView.setText("已优惠￥" + (data.optInt("firstSingle") + data.optInt("fixCutMoney") + data.optInt("fullCutMoney")));
            }else{
                // 失败
                DiningApplication.getInstance().clearToken();
                Toast.makeText(activity, "账户信息已变更,请重新登录!", Toast.LENGTH_LONG).show();
                DiningApplication.getInstance().finishAll();
                Intent it = new Intent(activity, LoginActivity.class);
                activity.startActivity(it);
            }
		}
	}
}
