/*
 * Records inserted rows in memory and serves them back the way the media store does. Insert
 * appends the values and returns the table uri with the row's position as id. Both query forms go
 * through one private pager that filters rows by uri prefix. openFile opens the file named by a
 * row's DATA column. Ids are shared across tables, so the uri returned from insert is enough for
 * both query and openFile.
 */
package com.je.natives.photos;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: keeps the rows inserted (ids from 1) and answers queries by uri. */
public class MediaStoreProvider extends ContentProvider {
    /**
     * Parallel to rows: index i holds the uri of the row whose id is i + 1. Nothing is ever
     * removed, so positions and ids stay stable.
     */
    public final List<Uri> uris = new ArrayList<>();
    public final List<ContentValues> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        rows.add(values);
        // The id is the new size, so the first insert gets 1 and a second insert into another
        // table gets 2.
        Uri row = ContentUris.withAppendedId(uri, rows.size());
        uris.add(row);
        return row;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, 0, Integer.MAX_VALUE);
    }

    /** A page asked for as "count offset start" (the media pickers page through the store). */
    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null) return query(uri, projection, 0, Integer.MAX_VALUE);
        // For "20 offset 40" the split gives ["20", "40"], so the count 20 comes from page[0] and
        // the start 40 from page[1].
        String[] page = limit.split(" offset ");
        return query(uri, projection, Integer.parseInt(page[1].trim()), Integer.parseInt(page[0].trim()));
    }

    private Cursor query(Uri uri, String[] projection, int start, int count) {
        MatrixCursor cursor = new MatrixCursor(projection);
        // found counts matching rows, and a row is added only once found has passed start. For
        // example, with matches at i = 0, 2, 3 and start 1, count 1, only i = 2 is added before
        // the count stops the loop.
        for (int i = 0, found = 0; i < uris.size() && cursor.getCount() < count; i++) {
            // This is a prefix match on the uri strings, so a query on a parent uri also returns
            // rows inserted under longer uris that start with it.
            if (uris.get(i).toString().startsWith(uri.toString()) && found++ >= start) {
                Object[] row = new Object[projection.length];
                // _ID comes from the row's position, not from the stored values. Every other
                // column reads the stored value, or null when the row has none.
                for (int c = 0; c < projection.length; c++) row[c] = BaseColumns._ID.equals(projection[c]) ? i + 1 : rows.get(i).get(projection[c]);
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    /** A row's file by its id (one id space for all tables, as in the media store), read from its path. */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = ContentUris.parseId(uri);
        // Ids outside 1..rows.size() are refused before the list is indexed.
        if (id < 1 || id > rows.size()) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(new File(rows.get((int) id - 1).getAsString(MediaStore.MediaColumns.DATA)), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
