/*
 * Applies one scaled value to all four paddings of a child.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class PaddingAttr extends AutoAttr {
    public PaddingAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 2 in layout_auto_baseheight makes it follow the screen height.
        return 2;
    }

    @Override
    protected boolean defaultBaseWidth() {
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Overwrites every side; a per-side padding applied after it replaces its own side again.
        view.setPadding(val, val, val, val);
    }
}
