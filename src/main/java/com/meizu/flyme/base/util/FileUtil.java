/*
 * Reads and writes whole UTF-8 text files, copies an app asset out to a path, and unpacks a zip
 * archive into a directory. Reading, asset copying and unzipping all move bytes through copy with
 * an 8 KB buffer, and readAll gathers them in memory before they are decoded. Each method opens
 * and closes its own streams with try-with-resources, so no state is kept between calls.
 */
package com.meizu.flyme.base.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    /**
     * @return the app's private files directory
     */
    public static String getFileDir(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    /**
     * @return the file's text as UTF-8, or null when there is no such file
     */
    public static String readFileSdcardFile(String path) throws IOException {
        File file = new File(path);
        // A missing path and a directory both give null; a file that exists but can't be opened
        // still throws from the stream.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /**
     * Replaces the file's content with the text, making its directory when needed.
     */
    public static void writeTextToFile(String text, String path) throws IOException {
        File file = new File(path);
        File dir = file.getParentFile();
        // The result of mkdirs is not checked; if the directory still can't be made, the
        // FileOutputStream below is what throws.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // FileOutputStream truncates any existing content before the write, so the old text is
        // fully replaced.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * Copies the asset to the path.
     */
    public static void copyAssertFileTo(Context context, String assetName, String path) throws IOException {
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(path)) {
            copy(in, out);
        }
    }

    /**
     * Unpacks every entry of the zip file into the directory.
     */
    public static void unzipFile(String zipPath, String outDir) throws IOException {
        File dir = new File(outDir);
        // Canonical forms resolve .. segments and symbolic links, so the prefix test below
        // compares real locations.
        String dirPath = dir.getCanonicalPath();
        try (ZipInputStream zin = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                File out = new File(dir, entry.getName());
                String outPath = out.getCanonicalPath();
                // Appending the separator keeps a sibling such as /data/out2 from passing as
                // inside /data/out; an entry that resolves outside stops the whole unzip, and the
                // entries already written stay on disk.
                if (!outPath.equals(dirPath) && !outPath.startsWith(dirPath + File.separator)) {
                    throw new IOException("Zip entry outside target directory: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An entry may arrive before any entry for its directory, so each file makes its
                // own parents.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream fout = new FileOutputStream(out)) {
                    // copy reads zin only to the end of the current entry, where ZipInputStream
                    // returns -1, and the loop then moves on to the next entry.
                    copy(zin, fout);
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
        copy(in, bos);
        return bos.toByteArray();
    }

    /**
     * Neither stream is closed here; the caller owns both.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
