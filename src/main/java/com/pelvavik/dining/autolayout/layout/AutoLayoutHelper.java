/*
 * Scales a ViewGroup's children from design pixels. parseLayoutInfo reads a child's inflation
 * attributes: the design base width and height, plus each padding, margin, size and text size
 * given in px. It wraps each of those in a scaling attribute inside one AutoLayoutInfo, which the
 * child's layout params carry through AutoLayoutParams. A helper built around the parent then
 * walks the children in applyLayout and lets each info fill its view. One AutoLayoutConfig is
 * shared statically by all helpers, and the first helper constructed sets it up.
 */
package com.pelvavik.dining.autolayout.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.pelvavik.dining.AutoLayoutAttrs;
import com.pelvavik.dining.autolayout.AutoLayoutInfo;
import com.pelvavik.dining.autolayout.attr.MarginAttr;
import com.pelvavik.dining.autolayout.attr.MarginBottomAttr;
import com.pelvavik.dining.autolayout.attr.HeightAttr;
import com.pelvavik.dining.autolayout.attr.MarginLeftAttr;
import com.pelvavik.dining.autolayout.attr.MarginRightAttr;
import com.pelvavik.dining.autolayout.attr.MarginTopAttr;
import com.pelvavik.dining.autolayout.attr.PaddingAttr;
import com.pelvavik.dining.autolayout.attr.PaddingBottomAttr;
import com.pelvavik.dining.autolayout.attr.PaddingLeftAttr;
import com.pelvavik.dining.autolayout.attr.PaddingRightAttr;
import com.pelvavik.dining.autolayout.attr.PaddingTopAttr;
import com.pelvavik.dining.autolayout.attr.TextSizeAttr;
import com.pelvavik.dining.autolayout.attr.WidthAttr;
import com.pelvavik.dining.autolayout.config.AutoLayoutConfig;

public class AutoLayoutHelper
{
    /**
     * Parent whose direct children applyLayout visits; grandchildren are not visited by this
     * helper.
     */
    private final ViewGroup mParent;

    /**
     * Static, so shared by every helper; the first constructor call fills it and later helpers
     * reuse it, so only the first host's context reaches init.
     */
    private static AutoLayoutConfig sAutoLayoutConfig;

    // The position of each attribute here is the index handled in parseLayoutInfo
    private static final int[] ATTRS =
    {
            android.R.attr.textSize,

            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom,

            android.R.attr.layout_width,
            android.R.attr.layout_height,

            android.R.attr.layout_margin,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
    };

    public AutoLayoutHelper(ViewGroup host)
    {
        mParent = host;
        if (sAutoLayoutConfig == null)
            initConfig(host);
    }

    /**
     * Each child is handled on its own; a child whose params do not implement AutoLayoutParams, or
     * whose info is null, keeps its current values.
     */
    public void applyLayout()
    {
        int cCount = mParent.getChildCount();
        for (int i = 0; i < cCount; i++)
        {
            View view = mParent.getChildAt(i);
            ViewGroup.LayoutParams lp = view.getLayoutParams();

            if (lp instanceof AutoLayoutParams)
            {
                AutoLayoutInfo info = ((AutoLayoutParams) lp).getAutoLayoutInfo();
                if (info != null)
                {
                    info.fillAttrs(view);
                }
            }
        }
    }

    private void initConfig(ViewGroup host)
    {
        sAutoLayoutConfig = AutoLayoutConfig.getInstance();
        sAutoLayoutConfig.init(host.getContext());
    }

    /**
     * Only attributes actually present in attrs are visited, since getIndexCount and getIndex skip
     * absent ones. Example: with no base set and layout_width="360px", index is 6 and pxVal is
     * 360, giving a WidthAttr(360, 0, 0).
     */
    public static AutoLayoutInfo parseLayoutInfo(Context context, AttributeSet attrs)
    {
        AutoLayoutConfig.getInstance().checkParams();
        AutoLayoutInfo info = new AutoLayoutInfo();

        TypedArray attrsArray = context.obtainStyledAttributes(attrs, AutoLayoutAttrs.AutoLayout_Layout);
        // Indexes 0 and 1 of the custom styleable hold the base width and height; 0 is used when
        // either is absent.
        int baseWidth = attrsArray.getInt(0, 0);
        int baseHeight = attrsArray.getInt(1, 0);
        // Recycled before the variable is reused for the second lookup, since a TypedArray must be
        // handed back once read.
        attrsArray.recycle();

        // Indexes from this array are positions in ATTRS, which is why the switch below matches 0
        // to 12; reordering ATTRS means renumbering the cases.
        attrsArray = context.obtainStyledAttributes(attrs, ATTRS);
        int n = attrsArray.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int index = attrsArray.getIndex(i);
            String val = attrsArray.getString(index);

            // only values given in px are scaled
            if (isPxValue(val))
            {
                int pxVal;
                try
                {
                    // For a px value this returns the number itself, for example 24 for "24px"; a
                    // value that cannot be read as a dimension skips only this attribute instead
                    // of failing the whole parse.
                    pxVal = attrsArray.getDimensionPixelOffset(index, 0);
                } catch (Exception e)
                {
                    continue;
                }
                switch (index)
                {
                    case 0:
                        info.addAttr(new TextSizeAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 1:
                        info.addAttr(new PaddingAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 2:
                        info.addAttr(new PaddingLeftAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 3:
                        info.addAttr(new PaddingTopAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 4:
                        info.addAttr(new PaddingRightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 5:
                        info.addAttr(new PaddingBottomAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 6:
                        info.addAttr(new WidthAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 7:
                        info.addAttr(new HeightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 8:
                        info.addAttr(new MarginAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 9:
                        info.addAttr(new MarginLeftAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 10:
                        info.addAttr(new MarginTopAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 11:
                        info.addAttr(new MarginRightAttr(pxVal, baseWidth, baseHeight));
                        break;
                    case 12:
                        info.addAttr(new MarginBottomAttr(pxVal, baseWidth, baseHeight));
                        break;
                }
            }
        }
        // Recycled before returning; every value needed has already been copied into the attribute
        // objects held by info.
        attrsArray.recycle();
        AutoLayoutLog.log(" getAutoLayoutInfo " + info.toString());
        return info;
    }

    /**
     * Case-sensitive suffix test: "24px" passes, while "24dp", "12sp" or "24PX" do not and keep
     * their normal handling.
     */
    private static boolean isPxValue(String val)
    {
        return val.endsWith("px");
    }

}
