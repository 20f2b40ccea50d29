/*
 * Scales a child's layout width.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class WidthAttr extends AutoAttr {
    public WidthAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 64 in layout_auto_baseheight makes the width follow the screen height.
        return 64;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen width by default.
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Writes the layout params directly, so the new width shows at the next measure.
        view.getLayoutParams().width = val;
    }
}
