package com.example.newbiechen.ireader.utils;

import android.util.Log;
import android.widget.Toast;

public class LogUtil {
    private static final String TAG = "MyReader";

    public static void log(String message) {
        // A null message is logged as the text "null".
        Log.d(TAG, String.valueOf(message));
    }

    /** Shows the message to the user as a short toast. */
    public static void show(String message) {
        Toast.makeText(AppInitializer.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
