package com.pelvavik.dining;

import android.view.View;

/**
 * Triggers message 1 on the login scroll handler after 200 ms.
 */
class PasswordClickListener implements View.OnClickListener
 {
   final LoginActivity activity;

   PasswordClickListener(LoginActivity activity)
   {
     this.activity = activity;
   }

   @Override
   public void onClick(View view)
   {
     // Each click queues one more message 1; earlier queued ones are not removed, so quick clicks
     // deliver several.
     this.activity.scrollHandler.sendEmptyMessageDelayed(1, 200L);
   }
 }
