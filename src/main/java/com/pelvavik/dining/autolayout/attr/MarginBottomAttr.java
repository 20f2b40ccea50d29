/*
 * Sets a child's bottom margin to the scaled value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.view.View;
import android.view.ViewGroup;

public class MarginBottomAttr extends AutoAttr {
    public MarginBottomAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 4096 in layout_auto_basewidth makes it follow the screen width.
        return 4096;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Follows the screen height by default, unlike the full margin.
        return false;
    }

    @Override
    protected void execute(View view, int val) {
        // Skipped when the params carry no margins; the other three margins keep their values.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            lp.bottomMargin = val;
        }
    }
}
