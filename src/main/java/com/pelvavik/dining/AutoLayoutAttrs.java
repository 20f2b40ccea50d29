package com.pelvavik.dining;

/**
 * Attribute sets read by AutoLayoutHelper.parseLayoutInfo (declared in res/values/attrs.xml).
 */
public class AutoLayoutAttrs {
    /** Index 0: layout_auto_basewidth, index 1: layout_auto_baseheight. */
    public static final int[] AutoLayout_Layout = {
            R.attr.layout_auto_basewidth,
            R.attr.layout_auto_baseheight
    };
}
