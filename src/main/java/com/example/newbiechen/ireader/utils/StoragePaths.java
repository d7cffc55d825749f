package com.example.newbiechen.ireader.utils;

/**
 * The book folder, ending with a separator; AppInitializer.initialize sets it. BOOK_DIR is where
 * the shelf's rows point and BOOK_PATH where books are unpacked: the same folder.
 */
public class StoragePaths {
    /**
     * Null until set; file names are appended with no separator.
     */
    public static String BOOK_PATH;
    public static String BOOK_DIR;
}
