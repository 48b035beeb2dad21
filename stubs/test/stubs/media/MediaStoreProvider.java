// Stand-in for the phone's MediaStore provider (authority "media"), which Robolectric does not have: it indexes
// the pictures and videos of a folder into a SQLite table and answers queries on
// content://media/<volume>/{images,video}/media[/id] with projection, selection, sort, QUERY_ARG_LIMIT and
// QUERY_ARG_OFFSET, and opens the files behind the rows.
package stubs.media;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;
import java.util.Locale;

public class MediaStoreProvider extends ContentProvider {
    private SQLiteDatabase db;

    /** Registers the provider and indexes dir as the external volume. */
    public static MediaStoreProvider install(File dir) {
        MediaStoreProvider provider = Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        provider.index(dir, MediaStore.VOLUME_EXTERNAL);
        return provider;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        for (String table : new String[]{"images", "video"}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, volume TEXT, _data TEXT,"
                    + " title TEXT, _display_name TEXT, bucket_display_name TEXT, mime_type TEXT, width INTEGER,"
                    + " height INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
                    + " duration INTEGER, orientation INTEGER, latitude REAL, longitude REAL)");
        }
        return true;
    }

    /** Adds every picture and video under dir (and its folders) to the volume. */
    public void index(File dir, String volume) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                index(file, volume);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            String mime = ext.matches("jpe?g") ? "image/jpeg" : ext.equals("png") ? "image/png"
                    : ext.equals("mp4") ? "video/mp4" : ext.equals("3gp") ? "video/3gpp" : null;
            if (mime == null) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("volume", volume);
            row.put("_data", file.getAbsolutePath());
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("_display_name", name);
            row.put("bucket_display_name", dir.getName());
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            // datetaken is the file's modification time here; the real provider prefers the EXIF
            // or video capture date.
            row.put("datetaken", file.lastModified());
            // Only images get width and height here; the real provider also reads video size,
            // duration and image orientation.
            if (mime.startsWith("image/")) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                row.put("width", options.outWidth);
                row.put("height", options.outHeight);
            }
            db.insert(mime.startsWith("image/") ? "images" : "video", null, row);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
        args = args == null ? Bundle.EMPTY : args;
        String selection = "volume = ?";
        // The volume must equal the name it was indexed under, so external_primary finds nothing
        // indexed as external, unlike the real provider.
        String[] selectionArgs = {uri.getPathSegments().get(0)};
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 3) {
            selection += " AND _id = ?";
            selectionArgs = new String[]{selectionArgs[0], segments.get(3)};
        }
        String extra = args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION);
        if (extra != null) {
            selection += " AND (" + extra + ")";
            String[] more = args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS);
            if (more != null) {
                String[] all = new String[selectionArgs.length + more.length];
                System.arraycopy(selectionArgs, 0, all, 0, selectionArgs.length);
                System.arraycopy(more, 0, all, selectionArgs.length, more.length);
                selectionArgs = all;
            }
        }
        String limit = null;
        if (args.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = args.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + "," + args.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        return db.query(table(uri), projection, selection, selectionArgs, null, null,
                args.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Bundle args = new Bundle();
        args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, sortOrder);
        return query(uri, projection, args, null);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public String getType(Uri uri) {
        // A collection uri gets its first row's MIME type here; the real provider gives
        // vnd.android.cursor.dir/image or vnd.android.cursor.dir/video.
        try (Cursor cursor = query(uri, new String[]{"mime_type"}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private static String table(Uri uri) {
        // Audio, files and any other collection but video read the images table here; the real
        // provider keeps them apart.
        return "video".equals(uri.getPathSegments().get(1)) ? "video" : "images";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes throw here; the real MediaStore accepts inserts, updates and deletes of an app's
        // own media.
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only media store");
    }
}
