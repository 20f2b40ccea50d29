/*
 * Sets a child's top padding to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class PaddingTopAttr extends AutoAttr {
    public PaddingTopAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 8 in layout_auto_basewidth makes it follow the screen width.
        return 8;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen height by default.
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // Rereads the other three sides so only the top changes.
        view.setPadding(view.getPaddingLeft(), val, view.getPaddingRight(), view.getPaddingBottom());
    }
}
