/*
 * Sets a child's right margin to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginRightAttr extends AutoAttr {
    public MarginRightAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 2048 in layout_auto_baseheight makes it follow the screen height.
        return 2048;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen width by default, as horizontal values do here.
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Skipped when the params carry no margins; the other three margins keep their values.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.rightMargin = val;
        }
    }
}
