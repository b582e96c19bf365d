/*
 * Opens notifications.db through SQLiteOpenHelper, and each query, insert or update call gets a
 * readable or writable database at the time it runs. getInstance keeps a single instance built
 * from the application context, under the class lock, so no activity context is held. The table
 * stores one row per notification, or per group summary, with its ids, group, flags and times. The
 * other classes treat a row as live when dismissed, opened and is_summary are all 0.
 */
package app.ads.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The "notification" table, one instance per process. */
public class NotificationDatabase extends SQLiteOpenHelper implements DatabaseProvider {
    public static NotificationDatabase instance;

    NotificationDatabase(Context context) {
        // The schema version is 1, and onUpgrade is empty, so raising the version alone changes no
        // tables.
        super(context, "notifications.db", null, 1);
    }

    public static synchronized NotificationDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context outlives any activity that might have been passed in.
            instance = new NotificationDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // created_time defaults to the current Unix time in seconds, while expire_time has no
        // default.
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, notification_id TEXT, android_notification_id INTEGER,"
                + " group_id TEXT, collapse_id TEXT, is_summary INTEGER DEFAULT 0, opened INTEGER DEFAULT 0,"
                + " dismissed INTEGER DEFAULT 0, title TEXT, message TEXT,"
                + " created_time TIMESTAMP DEFAULT (strftime('%s','now')), expire_time TIMESTAMP, full_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    @Override
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }

    /**
     * limit is the SQL LIMIT text, for example "10", and is passed through unchanged.
     */
    public Cursor queryWithLimit(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy, String limit) {
        return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy, limit);
    }

    /**
     * Returns the new row id, or -1 when the insert fails, as SQLiteDatabase.insert does.
     */
    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getWritableDatabase().insert(table, nullColumnHack, values);
    }

    @Override
    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs);
    }
}
