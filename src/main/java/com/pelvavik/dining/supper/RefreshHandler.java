package com.pelvavik.dining.supper;

import android.os.Handler;
import android.os.Message;

/**
 * Refreshes the pager adapter on any message; pagerAdapter must exist by then.
 */
class RefreshHandler extends Handler {

    final SupperFragment fragment;

    RefreshHandler(SupperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.pagerAdapter.refresh();
    }
}
