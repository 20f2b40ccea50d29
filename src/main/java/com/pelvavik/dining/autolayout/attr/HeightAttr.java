/*
 * Scales a child's layout height.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;

public class HeightAttr extends AutoAttr {
    public HeightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Single-bit flag 128; set in layout_auto_basewidth, it makes the height follow the screen
        // width.
        return 128;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen height unless a flag says otherwise.
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // Writes the layout params directly, so the new height shows at the next measure.
        view.getLayoutParams().height = val;
    }
}
