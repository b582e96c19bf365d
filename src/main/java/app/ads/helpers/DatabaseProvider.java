/*
 * The query and update calls, with SQLiteDatabase's argument order, so that callers need not
 * depend on NotificationDatabase itself.
 */
package app.ads.helpers;

import android.content.ContentValues;
import android.database.Cursor;

/** What callers of the notification table use. */
public interface DatabaseProvider {
    Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy);

    int update(String table, ContentValues values, String whereClause, String[] whereArgs);
}
