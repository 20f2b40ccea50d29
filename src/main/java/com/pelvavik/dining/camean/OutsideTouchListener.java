/*
 * Dismisses a popup when a touch lands outside its window and lets all other touches pass through.
 */
package com.pelvavik.dining.camean;

import android.view.MotionEvent;
import android.view.View;

//点击弹窗外部时关闭弹窗
class OutsideTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            popup.dismiss();
            // Returning true consumes the outside touch.
            return true;
        }
        return false;
    }

    final BasePopupWindow popup;

    OutsideTouchListener(BasePopupWindow popup) {
        this.popup = popup;
    }
}
