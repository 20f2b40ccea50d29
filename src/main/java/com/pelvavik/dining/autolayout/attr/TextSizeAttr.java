/*
 * Sets a TextView's text size to the scaled pixel value.
 */
package com.pelvavik.dining.autolayout.attr;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class TextSizeAttr extends AutoAttr {
    public TextSizeAttr(int pxVal, int baseWidth, int baseHeight) {
        super(pxVal, baseWidth, baseHeight);
    }

    @Override
    protected int attrFlag() {
        // Flag 1 in layout_auto_baseheight makes the text follow the screen height.
        return 1;
    }

    @Override
    protected boolean defaultBaseWidth() {
        // Text follows the screen width by default.
        return true;
    }

    @Override
    protected void execute(View view, int val) {
        // Other views are ignored; COMPLEX_UNIT_PX keeps the platform from applying the sp density
        // factor again.
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, val);
        }
    }
}
