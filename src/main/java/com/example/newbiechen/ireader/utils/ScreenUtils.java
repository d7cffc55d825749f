package com.example.newbiechen.ireader.utils;

import android.util.DisplayMetrics;

public class ScreenUtils {

    /** The screen's width and height in px. */
    public static int[] getScreenSize() {
        DisplayMetrics metrics = AppInitializer.getContext().getResources().getDisplayMetrics();
        // Width and height follow the current orientation, so rotation swaps them.
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
