package com.example.newbiechen.ireader.utils;

import android.os.StatFs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static boolean isFileExist(String path) {
        return new File(path).exists();
    }

    /** Free bytes on the storage that holds the book folder. */
    public static long getAvailableSize() {
        // StatFs needs BOOK_PATH, which AppInitializer.initialize sets.
        return new StatFs(StoragePaths.BOOK_PATH).getAvailableBytes();
    }

    /** Copies an asset of the app to the path, making its folders as needed. */
    public static void copyAssetFile(String assetPath, String destPath) throws IOException {
        InputStream in = AppInitializer.getContext().getAssets().open(assetPath);
        try {
            write(in, new File(destPath));
        } finally {
            in.close();
        }
    }

    /** Unpacks every file of the zip into the folder, keeping the zip's own folders. */
    public static void unzip(String zipPath, String destDir) throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipPath));
        try {
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                // Folder entries are skipped; write makes each file's folders.
                if (!entry.isDirectory()) {
                    // copy stops at -1, which ZipInputStream returns at the end of the current
                    // entry, so each entry makes one file; the stream stays open for the next.
                    write(in, new File(destDir, entry.getName()));
                }
            }
        } finally {
            in.close();
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        // read may return fewer bytes than the buffer holds; only n are written.
        for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
    }

    private static void write(InputStream in, File dest) throws IOException {
        dest.getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(dest);
        try {
            copy(in, out);
        } finally {
            out.close();
        }
    }
}
