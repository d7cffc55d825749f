package com.example.newbiechen.ireader.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class TextFileUtils {

    /** The whole UTF-8 text of the file, or null when it can't be read. */
    public static String readContent(String path) {
        try {
            InputStream in = new FileInputStream(path);
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                FileUtils.copy(in, out);
                // Malformed UTF-8 bytes become replacement characters rather than an error.
                return out.toString("UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Failures to open, copy or close all land here, and the caller gets null.
            LogUtil.log(e.getMessage());
            return null;
        }
    }
}
