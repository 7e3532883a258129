package com.quanerex.android.pdfviewer.utils;

import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers of the viewer.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Copies source over target, replacing its contents.
     */
    public static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    /**
     * The URL's last path segment without its extension, else the source, with the extension:
     * "https://host/docs/invoice.pdf" gives "invoice.pdf".
     */
    public static String buildFileName(String url, String source, String extension) {
        String segment = url != null ? Uri.parse(url).getLastPathSegment() : null;
        String name = segment != null && !segment.isEmpty() ? segment : source;
        int dot = name.lastIndexOf('.');
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        return name + "." + extension;
    }
}
