package com.pelvavik.dining;

import android.view.View;

/**
 * Triggers message 1 on the login scroll handler after 200 ms.
 */
class ResendClickListener implements View.OnClickListener
 {
   final LoginActivity activity;

   ResendClickListener(LoginActivity paramLoginActivity)
   {
     this.activity = paramLoginActivity;
   }

   @Override
   public void onClick(View paramView)
   {
     this.activity.scrollHandler.sendEmptyMessageDelayed(1, 200L);
   }
 }
