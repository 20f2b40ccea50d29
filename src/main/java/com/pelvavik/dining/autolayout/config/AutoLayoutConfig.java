/*
 * Holds one process-wide pair of sizes: the design size read from application meta-data and the
 * screen size in pixels. init must run before any size is read, since all four fields start at 0.
 * checkParams then rejects a design size that is missing or not positive.
 */
package com.pelvavik.dining.autolayout.config;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;

/**
 * The design size (application meta-data "design_width" and "design_height" in the manifest) and
 * the screen size that AutoLayoutScale scales between.
 */
public class AutoLayoutConfig {
    private static final String KEY_DESIGN_WIDTH = "design_width";
    private static final String KEY_DESIGN_HEIGHT = "design_height";

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final AutoLayoutConfig sInstance = new AutoLayoutConfig();

    private int mScreenWidth;
    private int mScreenHeight;
    private int mDesignWidth;
    private int mDesignHeight;

    private AutoLayoutConfig() {
    }

    public static AutoLayoutConfig getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // With no meta-data at all, the design size stays 0, which checkParams reports.
            if (metaData != null) {
                // Bundle.getInt returns 0 for a missing key, and also for a value that is not an
                // integer.
                mDesignWidth = metaData.getInt(KEY_DESIGN_WIDTH);
                mDesignHeight = metaData.getInt(KEY_DESIGN_HEIGHT);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, with the package name in the
            // message.
            throw new RuntimeException("can not find " + context.getPackageName(), e);
        }
        // The screen size is captured once here, in pixels for the current orientation; it changes
        // only when init runs again.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public void checkParams() {
        // Zero or a negative value in either design dimension throws, which also catches a missing
        // meta-data entry.
        if (mDesignWidth <= 0 || mDesignHeight <= 0) {
            throw new RuntimeException("you must set " + KEY_DESIGN_WIDTH + " and " + KEY_DESIGN_HEIGHT
                    + " in the application's meta-data of AndroidManifest.xml");
        }
    }

    public int getDesignWidth() {
        return mDesignWidth;
    }

    public int getDesignHeight() {
        return mDesignHeight;
    }

    public int getScreenWidth() {
        return mScreenWidth;
    }

    public int getScreenHeight() {
        return mScreenHeight;
    }
}
