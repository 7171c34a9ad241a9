/*
 * Reads one integer from a prepared Room query: the first column of the first row, boxed, or null.
 */
package app.cache.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

public final class NullableIntQuery implements Callable {

    public final RoomSQLiteQuery _statement;
    public final RoomEventStore __db;

    public NullableIntQuery(RoomEventStore roomeventstore, RoomSQLiteQuery querystatement) {
        __db = roomeventstore;
        _statement = querystatement;
    }

    @Override
    public final void finalize() {
        _statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor;
        cursor = DBUtil.query(__db.database, _statement, false);
        try {
            Integer integer;
            // moveToFirst is false for an empty result, so no rows and a SQL NULL both yield null.
            // Otherwise a stored 3, for example, becomes Integer 3.
            if(!cursor.moveToFirst() || cursor.isNull(0))
                integer = null;
            else
                integer = Integer.valueOf(cursor.getInt(0));
            return integer;
        } finally {
            // The cursor is closed in finally even when getInt throws.
            cursor.close();
        }
    }
}
