/*
 * Serves an in-memory image table to the album and image pickers under Robolectric. install
 * registers the provider for the media authority, and add inserts one row through the
 * ContentResolver. query filters and sorts those rows into a MatrixCursor with the caller's
 * columns. Rows live in this instance's list in insertion order, and delete and update leave them
 * unchanged.
 */
package com.peltebex.peltebex.posting;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's image table (authority "media") for the pickers: rows inserted through the ContentResolver. */
public class DeviceImages extends ContentProvider {
    /**
     * Each entry is a copy of the inserted values plus its _ID. Its position in the list is that
     * _ID minus one.
     */
    final List<ContentValues> rows = new ArrayList<>();

    static DeviceImages install() {
        // Returns the created provider instance, so a test could reach its rows directly.
        return Robolectric.setupContentProvider(DeviceImages.class, MediaStore.AUTHORITY);
    }

    /** Adds an image file of an album, as the camera or a download would. */
    static void add(android.content.Context c, String album, long bucketId, String path, long dateAdded) {
        ContentValues v = new ContentValues();
        v.put(MediaStore.Images.Media.DATA, path);
        // The display name is the last part of the path, e.g. "c1.jpg" for an absolute path ending
        // in that file.
        v.put(MediaStore.Images.Media.DISPLAY_NAME, new java.io.File(path).getName());
        v.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        v.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album);
        v.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Override public boolean onCreate() {
        return true;
    }

    @Override public synchronized Uri insert(Uri uri, ContentValues values) {
        ContentValues v = new ContentValues(values);
        // _ID is the 1-based insertion count. size is read before the add and again after it, so
        // both give the same number: the first insert stores _ID 1 and returns a Uri ending in /1.
        v.put(MediaStore.Images.Media._ID, rows.size() + 1);
        rows.add(v);
        return ContentUris.withAppendedId(uri, rows.size());
    }

    /** Answers "bucket_display_name = ?" selections and a date_added order. */
    @Override public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues v : rows) {
            // Only the text before the first '=' is taken as the column, and its value is compared
            // as a string with args[0]. For "bucket_display_name = ?" with args {"Camera"}, the
            // two Camera rows are kept. A null selection keeps every row, and a missing value
            // compares as "null".
            String column = selection == null ? null : selection.split("=")[0].trim();
            if (column == null || String.valueOf(v.get(column)).equals(args[0])) found.add(v);
        }
        // Sorting is ascending by the long column named by the first word of order, and any
        // further words are not read. With date_added 100, 200 and 150, the rows come out as 100,
        // 150, 200.
        if (order != null) found.sort(Comparator.comparingLong(v -> v.getAsLong(order.split(" ")[0])));
        MatrixCursor c = new MatrixCursor(projection);
        for (ContentValues v : found) {
            Object[] row = new Object[projection.length];
            // Each cursor row holds the requested columns in projection order. A column the stored
            // values lack comes out null.
            for (int i = 0; i < projection.length; i++) row[i] = v.get(projection[i]);
            c.addRow(row);
        }
        return c;
    }

    @Override public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
