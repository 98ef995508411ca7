/*
 * Turns a Uri into a filesystem path: a file Uri gives its own path, and a content Uri is asked of
 * its provider through the MediaStore DATA column; any other scheme gives null.
 */
package com.galtevio.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The local file path behind a file or content Uri, or null when the provider gives none.
     */
    public static String getPath(Context context, Uri uri) {
        // uri must not be null; a Uri with no scheme matches neither test and gives null.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty cursor gives null, and the finally closes the cursor on the return
                    // path too.
                    if (cursor.moveToFirst()) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
