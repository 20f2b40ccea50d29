/*
 * A RelativeLayout whose XML children get layout params carrying parsed scaling info. Before each
 * measure pass the helper applies that info, so whatever it sets on the children is in place
 * before the relative rules are resolved.
 */
package com.pelvavik.dining.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.pelvavik.dining.autolayout.layout.AutoLayoutHelper;
import com.pelvavik.dining.autolayout.layout.AutoLayoutParams;

/**
 * A RelativeLayout whose children's px sizes (from the layout XML) are scaled to the screen.
 */
public class AutoRelativeLayout extends RelativeLayout {
    private final AutoLayoutHelper mHelper = new AutoLayoutHelper(this);

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // The inflater calls this for each child declared in XML, so each such child gets params
        // holding its AutoLayoutInfo.
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Skipped in layout editor previews, where isInEditMode is true.
        if (!isInEditMode()) {
            mHelper.applyLayout();
        }
        // Must come after applyLayout, so this pass measures with the values it set.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Keeps RelativeLayout's rules and margins and adds the child's parsed AutoLayoutInfo.
     */
    public static class LayoutParams extends RelativeLayout.LayoutParams implements AutoLayoutParams {
        private final AutoLayoutInfo mAutoLayoutInfo;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            // Parsed once per child at inflation and kept for the lifetime of the params.
            mAutoLayoutInfo = AutoLayoutHelper.parseLayoutInfo(c, attrs);
        }

        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return mAutoLayoutInfo;
        }
    }
}
