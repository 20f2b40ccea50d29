package com.pelvavik.dining.autolayout;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

/**
 * Inflates the screens' LinearLayout, RelativeLayout and FrameLayout as their auto versions, so
 * px sizes in the layouts are scaled from the design size (manifest meta-data design_width and
 * design_height) to the screen.
 */
public class AutoLayoutActivity extends FragmentActivity {
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Matches only the bare tag names; a fully qualified tag or a subclass inflates unchanged
        // and is not scaled.
        if (LAYOUT_LINEARLAYOUT.equals(name)) {
            return new AutoLinearLayout(context, attrs);
        }
        if (LAYOUT_RELATIVELAYOUT.equals(name)) {
            return new AutoRelativeLayout(context, attrs);
        }
        if (LAYOUT_FRAMELAYOUT.equals(name)) {
            return new AutoFrameLayout(context, attrs);
        }
        // Every other tag goes through the usual inflation.
        return super.onCreateView(name, context, attrs);
    }
}
