/*
 * Maps a design-pixel size to screen pixels by its share of the configured design width or height,
 * truncating toward zero.
 */
package com.pelvavik.dining.autolayout.layout;

import com.pelvavik.dining.autolayout.config.AutoLayoutConfig;

public class AutoLayoutScale {

    public static int scaleWidth(int width) {
        // Example: design width 720, screen width 1080, scaleWidth(100) gives 100/720 = 0.1389,
        // times 1080 = 150.
        return amendWidth((1.0f * width / AutoLayoutConfig.getInstance().getDesignWidth()));
    }

    private static int amendWidth(float width) {
        return (int) (AutoLayoutConfig.getInstance().getScreenWidth() * width);
    }

    public static int scaleHeight(int height) {
        return amendHeight((1.0f * height / AutoLayoutConfig.getInstance().getDesignHeight()));
    }

    private static int amendHeight(float height) {
        return (int) (AutoLayoutConfig.getInstance().getScreenHeight() * height);
    }
}
