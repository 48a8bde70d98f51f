/*
 * Reads a raw resource fully into memory and decodes the bytes as UTF-8 text.
 */
package com.belvelor.xingkong.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * The whole raw resource as UTF-8 text.
     */
    public static String readFromRaw(Context context, int rawId) throws IOException {
        InputStream in = context.getResources().openRawResource(rawId);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream, so the loop stops on the first count that
            // isn't positive.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally releases the stream even when reading or decoding throws.
            in.close();
        }
    }
}
