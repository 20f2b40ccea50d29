package com.pelvavik.dining.autolayout.attr;

import android.view.View;

import com.pelvavik.dining.autolayout.layout.AutoLayoutScale;

/**
 * One px value of a child view, scaled from the design size to the screen. Each attribute scales
 * with the screen width or height by default; its flag in layout_auto_basewidth or
 * layout_auto_baseheight (res/values/attrs.xml) picks the other direction.
 */
public abstract class AutoAttr {
    protected final int pxVal;
    private final int baseWidth;
    private final int baseHeight;

    /**
     * The base flags are bit masks; each subclass owns one distinct bit, returned by attrFlag.
     */
    public AutoAttr(int pxVal, int baseWidth, int baseHeight) {
        this.pxVal = pxVal;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
    }

    /** The flag of this attribute in layout_auto_basewidth / layout_auto_baseheight. */
    protected abstract int attrFlag();

    /** Whether this attribute follows the screen width when neither flag names it. */
    protected abstract boolean defaultBaseWidth();

    protected abstract void execute(View view, int val);

    public void apply(View view) {
        boolean byWidth;
        // The width flag is checked first, so an attribute named in both flags follows the width.
        if ((baseWidth & attrFlag()) != 0) {
            byWidth = true;
        } else if ((baseHeight & attrFlag()) != 0) {
            byWidth = false;
        } else {
            byWidth = defaultBaseWidth();
        }
        int val = byWidth ? AutoLayoutScale.scaleWidth(pxVal) : AutoLayoutScale.scaleHeight(pxVal);
        // a thin line (e.g. 1px) stays visible on a screen smaller than the design
        if (pxVal > 0 && val == 0) {
            // Negative values are passed through unchanged; only positive ones are raised to 1.
            val = 1;
        }
        execute(view, val);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{pxVal=" + pxVal + '}';
    }
}
