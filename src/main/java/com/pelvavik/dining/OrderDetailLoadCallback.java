/*
 * Fills the order details screen from the server's order record. After the code-1 check, the
 * foodVo object supplies several things: the order texts and amounts, the three discount rows, the
 * meal image and the meal type label. Last of all, its status decides which progress dots and
 * lines are filled, what the status label says, and whether the action and pay controls show. The
 * activity's money and dinnerType fields are also set here from the same record.
 */
package com.pelvavik.dining;

import android.graphics.Color;
import android.view.View;

import com.bumptech.glide.Glide;
import com.pelvavik.dining.util.ApiConfig;
import com.pelvavik.dining.util.BaseRequest;

import org.json.JSONObject;

/**
 * HTTP callback for OrderDetailsActivity.
 */
class OrderDetailLoadCallback extends BaseRequest {
    final OrderDetailsActivity activity;

    OrderDetailLoadCallback(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject response) {
        // Any reply whose code is not 1 leaves the screen exactly as it was.
        if (response.optInt("code") != 1) {
            return;
        }
        JSONObject data = response.optJSONObject("data");
        // optString gives "" for a missing key, so an absent foodVo fails the length check. An
        // empty object reads as "{}", which has length 2 and passes. Its status then reads as 0,
        // so the whole fill is skipped.
        if (data.optString("foodVo").length() >= 2
                && data.optJSONObject("foodVo").optInt("status") != 0) {
            JSONObject foodVo = data.optJSONObject("foodVo");
            activity.timeText.setText(foodVo.optString("createTime"));
            activity.foodNameText.setText(foodVo.optString("foodName"));
            activity.orderNumText.setText("\u8ba2\u5355\u53f7\uff1a" + foodVo.optString("orderId"));
            activity.priceText.setText("\uffe5" + foodVo.optString("price"));
            activity.addressText.setText(foodVo.optString("address"));
            // preDay must hold at least 10 characters, and substring keeps only the first 10. A
            // shorter value throws StringIndexOutOfBoundsException.
            activity.arriveTimeText.setText(foodVo.optString("preDay").substring(0, 10));
            // money keeps the server's text unchanged. It is the same value shown in moneyText and
            // payMoneyText below.
            activity.money = foodVo.optString("realMoney");
            activity.unitPriceText.setText("\uffe5" + foodVo.optString("price"));
            // optInt truncates, so an amount such as 0.5 reads as 0 and keeps the row hidden, even
            // though the discount total below still adds it. These rows are only ever made
            // visible, never hidden, so a row shown by an earlier load stays shown after a reload.
            if (foodVo.optInt("firstSingle") != 0) {
                activity.receiveLayout.setVisibility(View.VISIBLE);
                activity.receiveText.setText("-\uffe5" + foodVo.optString("firstSingle"));
            }
            if (foodVo.optInt("fixCutMoney") != 0) {
                activity.reserveLayout.setVisibility(View.VISIBLE);
                activity.reserveText.setText("-\uffe5" + foodVo.optString("fixCutMoney"));
            }
            if (foodVo.optInt("fullMoney") != 0) {
                activity.fullCutLayout.setVisibility(View.VISIBLE);
                activity.fullCutText.setText("-\uffe5" + foodVo.optString("fullMoney"));
            }
            activity.moneyText.setText("\uffe5" + foodVo.optString("realMoney"));
            activity.payMoneyText.setText("\uffe5" + foodVo.optString("realMoney"));
            // A missing key counts as 0. Example: 2 + 0 + 3 gives 5.0, shown with one decimal place.
            double discount = foodVo.optDouble("firstSingle", 0)
                    + foodVo.optDouble("fixCutMoney", 0)
                    + foodVo.optDouble("fullMoney", 0);
            activity.couponText.setText("\u5df2\u4f18\u60e0\uffe5" + discount);
            // dinnerType keeps the raw type text, while the switch below reads the same key as an
            // int.
            activity.dinnerType = foodVo.optString("type");
            // A reply can arrive after the user has left. Glide is not started for an activity
            // that is already finishing.
            if (!activity.isFinishing()) {
                Glide.with(activity).load(ApiConfig.imageUrl + foodVo.optString("img"))
                        .into(activity.foodImage);
            }
            // A type outside 1 to 3 leaves mealTypeView's text as it was.
            switch (foodVo.optInt("type")) {
                case 1:
                    activity.mealTypeView.setText("\u5b89\u5fc3\u65e9\u9910");
                    break;
                case 2:
                    activity.mealTypeView.setText("\u5b89\u5fc3\u5348\u9910");
                    break;
                case 3:
                    activity.mealTypeView.setText("\u5b89\u5fc3\u665a\u9910");
                    break;
            }
            // Each case changes only the views it names and never resets the others. A reload
            // after a refund (RefundCallback calls requestFoodDetails) builds on what the previous
            // status drew. Statuses outside 1 to 6 change nothing here.
            switch (foodVo.optInt("status")) {
                // Status 1 hides the action layout but still relabels the action button. It fills
                // the first two dots and both status lines.
                case 1:
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.actionButton.setText("\u9000\u9910");
                    activity.statusDot1.setBackgroundResource(R.drawable.yuandian);
                    activity.statusDot2.setBackgroundResource(R.drawable.yuandian);
                    activity.statusLine1.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusLine2.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusView.setText("\u5df2\u9884\u5b9a");
                    break;
                // Status 2 hides both the action layout and the button. It fills four dots and
                // three lines, the most progress of any case.
                case 2:
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.actionButton.setVisibility(View.GONE);
                    activity.statusDot1.setBackgroundResource(R.drawable.yuandian);
                    activity.statusDot2.setBackgroundResource(R.drawable.yuandian);
                    activity.dotText3.setBackgroundResource(R.drawable.yuandian);
                    activity.dotText4.setBackgroundResource(R.drawable.yuandian);
                    activity.statusLine1.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusLine2.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.lineText3.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusView.setText("\u914d\u9001\u4e2d");
                    break;
                // Status 3 fills only the fifth dot and greys the label. Dots 1 to 4 are left as
                // they were.
                case 3:
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.actionButton.setVisibility(View.GONE);
                    activity.dotText5.setBackgroundResource(R.drawable.yuandian);
                    activity.statusView.setTextColor(Color.parseColor("#CCCCCC"));
                    activity.statusView.setText("\u8ba2\u5355\u5df2\u5b8c\u6210");
                    break;
                // Status 4 swaps the progress layout for the alternative one and greys the label.
                // No dots are filled.
                case 4:
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.actionButton.setVisibility(View.GONE);
                    activity.statusLayout.setVisibility(View.GONE);
                    activity.statusLayout1.setVisibility(View.VISIBLE);
                    activity.statusSubLayout1.setVisibility(View.GONE);
                    activity.statusSubLayout2.setVisibility(View.VISIBLE);
                    activity.statusView.setTextColor(Color.parseColor("#CCCCCC"));
                    activity.statusView.setText("\u8ba2\u5355\u5df2\u53d6\u6d88");
                    break;
                // Status 5 fills three dots but only two lines, one line short of status 2.
                case 5:
                    activity.actionButton.setVisibility(View.GONE);
                    activity.actionLayout.setVisibility(View.GONE);
                    activity.statusDot1.setBackgroundResource(R.drawable.yuandian);
                    activity.statusDot2.setBackgroundResource(R.drawable.yuandian);
                    activity.dotText3.setBackgroundResource(R.drawable.yuandian);
                    activity.statusLine1.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusLine2.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusView.setText("\u5df2\u63a5\u5355");
                    break;
                // Status 6 is the only case that makes the action layout visible. It relabels both
                // the action button and the pay button, and fills two dots and one line.
                case 6:
                    activity.actionLayout.setVisibility(View.VISIBLE);
                    activity.actionButton.setText("\u53d6\u6d88\u8ba2\u5355");
                    activity.statusDot1.setBackgroundResource(R.drawable.yuandian);
                    activity.statusDot2.setBackgroundResource(R.drawable.yuandian);
                    activity.statusLine1.setBackgroundColor(activity.getResources().getColor(R.color.black));
                    activity.statusView.setText("\u5f85\u652f\u4ed8");
                    activity.payButton.setText("\u53bb\u652f\u4ed8");
                    break;
            }
        }
    }

    @Override
    public void onError() {
    }
}
