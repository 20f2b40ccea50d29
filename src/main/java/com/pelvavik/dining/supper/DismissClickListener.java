/*
 * Closes the fragment's refund confirmation dialog, if one exists, when the dialog's other button
 * is tapped.
 */
package com.pelvavik.dining.supper;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SupperFragment fragment;

    DismissClickListener(SupperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog != null) {
            fragment.dialog.cancel();
        }
    }

}
