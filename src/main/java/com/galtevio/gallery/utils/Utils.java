/*
 * Turns MediaStore query results into the gallery's MediaObject list by walking a cursor once and
 * wrapping each row's id and file path with a media type the caller chooses.
 */
package com.galtevio.gallery.utils;

import android.database.Cursor;
import android.provider.MediaStore;

import com.galtevio.gallery.model.MediaObject;

import java.util.ArrayList;
import java.util.List;

public class Utils {

    /**
     * Reads every row of a MediaStore cursor into a MediaObject of the given type, in cursor
     * order. The cursor must hold the _ID and DATA columns.
     */
    public static List<MediaObject> extractMediaList(Cursor cursor, MediaType mediaType) {
        List<MediaObject> mediaList = new ArrayList<>();
        // getColumnIndexOrThrow throws IllegalArgumentException for a missing column before any
        // row is read.
        int idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID);
        int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
        // An empty cursor fails moveToFirst, so the result is an empty list, never null; the
        // cursor is left open for its owner.
        if (cursor.moveToFirst()) {
            do {
                mediaList.add(new MediaObject(cursor.getLong(idColumn), cursor.getString(dataColumn), mediaType));
            } while (cursor.moveToNext());
        }
        return mediaList;
    }
}
