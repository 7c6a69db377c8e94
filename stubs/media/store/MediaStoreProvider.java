/*
 * Keeps inserted rows in memory, with ids numbered from 1 in insert order, and answers query,
 * openFile and getType from them; a uri whose last segment is all digits selects that row, and any
 * other uri selects every row.
 */
package media.store;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store, which Robolectric lacks; registered for authority
 * "media". It indexes the files inserted (their _data path, and a duration in ms for a video),
 * reads their size and mime type, lists them and opens them for reading.
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "mime_type", "_size", "duration"};
    private final List<Object[]> rows = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString("_data"));
        Long duration = values.getAsLong("duration");
        long id = rows.size() + 1;
        rows.add(new Object[]{id, file.getPath(), URLConnection.guessContentTypeFromName(file.getName()),
                file.length(), duration == null ? 0 : duration});
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String[] columns = projection == null ? COLUMNS : projection;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : matching(uri)) {
            MatrixCursor.RowBuilder builder = cursor.newRow();
            for (String column : columns) {
                builder.add(row[List.of(COLUMNS).indexOf(column)]);
            }
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Object[]> found = matching(uri);
        if (found.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File((String) found.get(0)[1]), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        List<Object[]> found = matching(uri);
        return found.size() == 1 ? (String) found.get(0)[2] : null;
    }

    /**
     * Removes nothing and returns 0 for every call, unlike the device's media store, which deletes
     * the matching rows.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** Every row, or the one row whose id ends the uri. */
    private List<Object[]> matching(Uri uri) {
        String last = uri.getLastPathSegment();
        if (last == null || !last.matches("\\d+")) {
            return rows;
        }
        List<Object[]> found = new ArrayList<>();
        for (Object[] row : rows) {
            if (row[0].equals(Long.parseLong(last))) {
                found.add(row);
            }
        }
        return found;
    }
}
