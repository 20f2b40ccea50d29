package com.pelvavik.dining.autolayout.layout;

import com.pelvavik.dining.autolayout.AutoLayoutInfo;

/**
 * Implemented by LayoutParams that carry scaling data for AutoLayoutHelper.applyLayout.
 */
public interface AutoLayoutParams
{
    /**
     * Get the auto layout info of these layout params
     * @return info, may be null
     */
    AutoLayoutInfo getAutoLayoutInfo();
}
