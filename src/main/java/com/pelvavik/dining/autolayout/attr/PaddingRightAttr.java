/*
 * Sets a child's right padding to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class PaddingRightAttr extends AutoAttr {
    public PaddingRightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 16 in layout_auto_baseheight makes it follow the screen height.
        return 16;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen width by default.
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Rereads the other three sides so only the right changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), val, view.getPaddingBottom());
    }
}
