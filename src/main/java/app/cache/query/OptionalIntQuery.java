package app.cache.query;

import android.database.Cursor;

import database.QueryStatement;

import dbutil.DbUtil;

import java.util.concurrent.Callable;

/**
 * Reads one integer from the first row's first column, without opening a transaction.
 */
public final class OptionalIntQuery implements Callable
{

    public final QueryStatement _statement;

    public final RoomEventStore __db;

    public OptionalIntQuery(RoomEventStore roomeventstore, QueryStatement querystatement) {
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
        cursor = DbUtil.query(__db.database, _statement, false);
        try {
            Integer i;
            // An empty result and a NULL value both give null; any further rows are ignored.
            if(!cursor.moveToFirst() ||  cursor.isNull(0))
                i = null;
            else
                i = Integer.valueOf(cursor.getInt(0));
            return i;
        } finally {
            // Closed even when reading throws.
            cursor.close();
        }
    }
}
