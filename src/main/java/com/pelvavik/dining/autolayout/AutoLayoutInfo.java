/*
 * Holds the AutoAttr values collected for one child and applies them, in order, to a view.
 */
package com.pelvavik.dining.autolayout;

import android.view.View;

import com.pelvavik.dining.autolayout.attr.AutoAttr;

import java.util.ArrayList;
import java.util.List;

/**
 * The scaled attributes of one child view, applied by AutoLayoutHelper.applyLayout.
 */
public class AutoLayoutInfo {
    private final List<AutoAttr> autoAttrs = new ArrayList<AutoAttr>();

    public void addAttr(AutoAttr autoAttr) {
        autoAttrs.add(autoAttr);
    }

    public void fillAttrs(View view) {
        // Applied in insertion order; when a full margin and a one-side margin are both present,
        // the later one wins for that side.
        for (AutoAttr autoAttr : autoAttrs) {
            autoAttr.apply(view);
        }
    }

    @Override
    public String toString() {
        return "AutoLayoutInfo{autoAttrs=" + autoAttrs + '}';
    }
}
