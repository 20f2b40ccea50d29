/*
 * Sets a child's bottom padding to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class PaddingBottomAttr extends AutoAttr {
    public PaddingBottomAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 32 in layout_auto_basewidth makes it follow the screen width.
        return 32;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen height by default.
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // Rereads the other three sides so only the bottom changes.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), val);
    }
}
