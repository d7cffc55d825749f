package com.example.newbiechen.ireader.utils;

import android.content.Context;

import java.io.File;

/**
 * Prepares what the utils need: the application context, the preferences and the book folder.
 */
public class AppInitializer {
    private static Context context;

    public static void initialize(Context context) {
        // Application context, so the static field holds no activity.
        AppInitializer.context = context.getApplicationContext();
        PreferenceHelper.init(context);
        File bookFolder = new File(context.getFilesDir(), "book");
        bookFolder.mkdirs();
        // Ends with a separator so file names can be appended; BOOK_DIR gets the same value.
        StoragePaths.BOOK_PATH = bookFolder.getPath() + File.separator;
        StoragePaths.BOOK_DIR = StoragePaths.BOOK_PATH;
    }

    public static Context getContext() {
        return context;
    }
}
