/*
 * Runs a prepared Room query inside a database transaction and turns each result row into an
 * EventEntity, collecting them in a list. The RoomEventStore supplies the database and the
 * RoomSQLiteQuery supplies the statement. call() may run any number of times, and the statement
 * goes back to Room only when the object is finalized. Columns are found by name, so the order of
 * columns in the query does not matter.
 */
package app.cache.query;

import android.database.Cursor;

import com.welredor.android.common.room.RoomConverters;
import app.cache.event.EventEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.json.FlattenedPropertiesJson;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Maps every row of the prepared query to a EventEntity.
 */
public final class EventListQuery implements Callable {
    public final RoomSQLiteQuery _statement;

    public final RoomEventStore __db;

    public EventListQuery(RoomEventStore roomeventstore, RoomSQLiteQuery querystatement) {
        __db = roomeventstore;
        _statement = querystatement;
    }

    @Override
    public final void finalize() {
        // The statement returns to Room's shared pool only here, at garbage collection, so
        // _statement stays usable for every call() until then.
        _statement.release();
    }

    @Override
    public final Object call() throws Exception {
        // The whole cursor is read inside one transaction, so all rows come from one database
        // state. If mapping throws, setTransactionSuccessful is skipped and endTransaction rolls
        // back.
        __db.database.beginTransaction();
        try {
            Cursor cursor;
            cursor = DBUtil.query(__db.database, _statement, false);
            try {
                int i = CursorUtil.getColumnIndex(cursor, "id");
                int j = CursorUtil.getColumnIndex(cursor, "userId");
                int k = CursorUtil.getColumnIndex(cursor, "name");
                int l = CursorUtil.getColumnIndex(cursor, "time");
                int i1 = CursorUtil.getColumnIndex(cursor, "sessionId");
                int j1 = CursorUtil.getColumnIndex(cursor, "visitId");
                int k1 = CursorUtil.getColumnIndex(cursor, "segments");

                int l1 = CursorUtil.getColumnIndex(cursor, "properties");
                int i2 = CursorUtil.getColumnIndex(cursor, "welredorId");
                // The list is sized from the row count. With no rows the loop exits at once and an
                // empty list, not null, is returned.
                ArrayList<EventEntity> arraylist = new ArrayList(cursor.getCount());
                do {
                    if (!cursor.moveToNext()) { break; }

                    long l2;
                    String s;
                    String s1;
                    java.util.Date date;
                    String s2;
                    String s3;
                    List list;
                    Map map;
                    String s4;
                    // id is read as a primitive long with no null check, unlike the other columns.
                    l2 = cursor.getLong(i);
                    if (cursor.isNull(j)) {
                        s = null;
                    } else {
                        s = cursor.getString(j);
                    }
                    if (cursor.isNull(k)) {
                        s1 = null;
                    } else {
                        s1 = cursor.getString(k);
                    }
                    // A NULL time reaches the converter as null, and a stored 1000 arrives as Long
                    // 1000.
                    date = RoomConverters.fromTimestamp(cursor.isNull(l) ? null : Long.valueOf(cursor.getLong(l)));
                    if (cursor.isNull(i1)) {
                        s2 = null;
                    } else {
                        s2 = cursor.getString(i1);
                    }
                    if (cursor.isNull(j1)) {
                        s3 = null;
                    } else {
                        s3 = cursor.getString(j1);
                    }
                    list = RoomConverters.parseSegments(cursor.isNull(k1) ? null : cursor.getString(k1));
                    map = FlattenedPropertiesJson.INSTANCE.parseFlattenedMap(cursor.isNull(l1) ? null : cursor.getString(l1));
                    if (cursor.isNull(i2)) {
                        s4 = null;
                    } else {
                        s4 = cursor.getString(i2);
                    }

                    // The argument order must match EventEntity's constructor: id, userId, name,
                    // time, sessionId, visitId, segments, properties, then the last column.
                    arraylist.add(new EventEntity(l2, s, s1, date, s2, s3, list, map, s4));
                } while (true);

                __db.database.setTransactionSuccessful();
                return arraylist;
            } finally {
                cursor.close();
            }
        } finally {
            __db.database.endTransaction();
        }
    }
}
