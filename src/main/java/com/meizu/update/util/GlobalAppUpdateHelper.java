/*
 * Decides whether a package has an update record. It first asks a content provider and then falls
 * back to a comma-separated list of package names in a cache file on external storage. The lookup
 * returns a list of names or null, and the public check accepts only a list that contains the
 * requested package.
 */
package com.meizu.update.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class GlobalAppUpdateHelper {
    private Context mContext;
    private String mCacheFilePath =  Environment.getExternalStorageDirectory() + "/appupgrade/tmp" + "/apps_upgrade_list";

    public GlobalAppUpdateHelper(Context context) {
        mContext = context;
    }

    public final boolean existUpdateRecord(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        List<String> cacheUpdateList = getCacheUpdateList(packageName);
        // Null and an empty list both give false. For example, a cache holding "a,b" asked about
        // "c" gives false.
        return cacheUpdateList != null && cacheUpdateList.size() != 0 && cacheUpdateList.contains(packageName);
    }

    private List<String> getCacheUpdateList(String packageName) {
        List<String> updateList = new ArrayList<String>();
        // The provider is queried only on API level 10 or later; older devices go straight to the
        // cache file.
        if (Build.VERSION.SDK_INT >= 10) {
            Cursor cursor = null;
            try {
                cursor = mContext.getContentResolver().query(
                        Uri.parse("content://com.meizu.flyme.update.global_app_check/update_info"),
                        null, "package_name=?", new String[]{packageName}, null);
                // One matching row is enough, and the result is just the requested name without
                // reading the file. Zero rows or a thrown query fall through to the file.
                if (cursor != null && cursor.getCount() > 0) {
                    updateList.add(packageName);
                    return updateList;
                }
            } catch (Exception ex) {
                Loger.e(ex.getMessage());
            } finally {
                // Closing in finally releases the cursor on the early return and on exceptions.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Fall back to the comma-separated cache file.
        FileInputStream is = null;
        try {
            File file = new File(mCacheFilePath);
            if (file.exists()) {
                is = new FileInputStream(file);
                // The file is read into a single buffer sized by available(). An empty file skips
                // parsing and ends in null.
                int len = is.available();
                if (len > 0) {
                    byte[] buffer = new byte[len];
                    is.read(buffer);
                    is.close();
                    // Bytes are decoded with the platform default charset. For example, "a,,b"
                    // splits into "a", "" and "b", and the empty entry is dropped below, giving
                    // [a, b].
                    String[] updatedApps = new String(buffer).split(",");
                    if (updatedApps != null && updatedApps.length > 0) {
                        for (int i = 0; i < updatedApps.length; i++) {
                            if (!TextUtils.isEmpty(updatedApps[i]))
                                updateList.add(updatedApps[i]);
                        }
                        return updateList;
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when neither source produced a list, including when the cache file is missing or
        // empty.
        return null;
    }
}
