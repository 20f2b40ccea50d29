/*
 * Drives the avatar upload screen through one request. The loading dialog opens when the request
 * starts and is dismissed whether it succeeds or fails. On success a toast is shown and the screen
 * closes. On failure a toast is shown and the screen stays open, so the user can try again.
 */
package com.pelvavik.dining;

import com.pelvavik.dining.http.HttpCallback;
import com.pelvavik.dining.util.ToastUtil;

/**
 * HTTP callback for SelectImageActivity.
 */
class AvatarUploadCallback extends HttpCallback<Object> {
    final SelectImageActivity activity;

    AvatarUploadCallback(SelectImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        super.onStart();
        activity.loadingDialog.show();
    }

    @Override
    public void onSuccess(Object response) {
        super.onSuccess(response);
        activity.loadingDialog.dismissLoading();
        // The cast expects the response to arrive as a String. Any other type throws
        // ClassCastException here, after the dialog has already been dismissed.
        String result = (String) response;
        System.out.println("SelectImageActivity=" + result);
        ToastUtil.showToast(activity, "\u5934\u50cf\u4e0a\u4f20\u6210\u529f");
        activity.finish();
    }

    @Override
    public void onFailure(Throwable t, int errorNo, String errorInfo) {
        super.onFailure(t, errorNo, errorInfo);
        activity.loadingDialog.dismissLoading();
        ToastUtil.showToast(activity, "\u5934\u50cf\u4e0a\u4f20\u5931\u8d25");
    }
}
