/*
 * Runs a prepared Room query and returns the first column of its first row as an Integer, without
 * a transaction.
 */
package app.cache.query;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;

public final class FirstIntQuery implements Callable {

    public final RoomSQLiteQuery _statement;

    public final RoomEventStore __db;

    public FirstIntQuery(RoomEventStore roomeventstore, RoomSQLiteQuery querystatement) {
        __db = roomeventstore;
        _statement = querystatement;
    }

    @Override
    public final void finalize() {
        // The statement goes back to Room's pool only on finalization.
        _statement.release();
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor;
        cursor = DBUtil.query(__db.database, _statement, false);
        try {
            // Zero rows and a NULL value both give null, while a row holding 7 gives Integer 7.
            if(!cursor.moveToFirst() || cursor.isNull(0))
                return null;
            else
                return Integer.valueOf(cursor.getInt(0));
        } finally {
            cursor.close();
        }
    }
}
