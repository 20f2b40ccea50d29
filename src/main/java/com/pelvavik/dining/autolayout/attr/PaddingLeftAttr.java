/*
 * Sets a child's left padding to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class PaddingLeftAttr extends AutoAttr {
    public PaddingLeftAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 4 in layout_auto_baseheight makes it follow the screen height.
        return 4;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen width by default.
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Rereads the other three sides so only the left changes.
        view.setPadding(val, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
    }
}
