/*
 * Loads the rows of a prepared Room query as EventEntity objects inside one transaction and
 * returns them as an ArrayList. Column indexes are resolved by name after the query runs. Each row
 * is then read column by column: nullable text columns give null for SQL NULL, and the time,
 * segments and properties columns go through converters. The statement given at construction stays
 * with the object until finalize releases it.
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
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Maps every row of the prepared query to a EventEntity.
 */
public final class EventListQueryC implements Callable {

    public final RoomSQLiteQuery _statement;

    public final RoomEventStore __db;

    public EventListQueryC(RoomEventStore roomeventstore, RoomSQLiteQuery querystatement) {
        __db = roomeventstore;
        _statement = querystatement;
    }

    @Override
    public final void finalize() {
        // Release is tied to garbage collection rather than to call(), so call() can be repeated.
        _statement.release();
    }

    @Override
    public final Object call() throws Exception {
        // The transaction is opened before the query and ended in the outer finally, so it closes
        // on both success and failure.
        __db.database.beginTransaction();
        try {
            int i, j, k, l, i1, j1, k1, l1, i2;
            Cursor cursor;
            cursor = DBUtil.query(__db.database, _statement, false);
            try {
                i = CursorUtil.getColumnIndex(cursor, "id");
                j = CursorUtil.getColumnIndex(cursor, "userId");
                k = CursorUtil.getColumnIndex(cursor, "name");
                l = CursorUtil.getColumnIndex(cursor, "time");
                i1 = CursorUtil.getColumnIndex(cursor, "sessionId");
                j1 = CursorUtil.getColumnIndex(cursor, "visitId");
                k1 = CursorUtil.getColumnIndex(cursor, "segments");
                l1 = CursorUtil.getColumnIndex(cursor, "properties");
                i2 = CursorUtil.getColumnIndex(cursor, "welredorId");
                // The initial capacity is the row count, and an empty result gives an empty list.
                ArrayList<EventEntity> arraylist = new ArrayList(cursor.getCount());
                do {
                    if(!cursor.moveToNext()) { break; }
                    long l2;
                    String s;
                    String s1;
                    Object obj;
                    String s2;
                    String s3;
                    List list;
                    String s4;
                    Map map;
                    // The id column is read without a NULL check, as a primitive long.
                    l2 = cursor.getLong(i);

                    if(cursor.isNull(j))
                        s = null;
                    else
                        s = cursor.getString(j);
                    if(cursor.isNull(k))
                        s1 = null;
                    else
                        s1 = cursor.getString(k);
                    // The date is typed as Object here and cast to Date when the entity is built.
                    obj = RoomConverters.fromTimestamp(cursor.isNull(l) ? null : Long.valueOf(cursor.getLong(l)));
                    if(cursor.isNull(i1))
                        s2 = null;
                    else
                        s2 = cursor.getString(i1);
                    if(cursor.isNull(j1))
                        s3 = null;
                    else
                        s3 = cursor.getString(j1);
                    list = RoomConverters.parseSegments(cursor.isNull(k1) ? null : cursor.getString(k1));
                    // NULL properties reach the parser as null; otherwise the stored text is
                    // passed unchanged.
                    String param = cursor.isNull(l1) ? null : cursor.getString(l1);
                    map = FlattenedPropertiesJson.INSTANCE.parseFlattenedMap(param);
                    if(cursor.isNull(i2))
                        s4 = null;
                    else
                        s4 = cursor.getString(i2);
                    arraylist.add(new EventEntity(l2, s, s1, ((Date) (obj)), s2, s3, list, map, s4));
                } while(true);
                // Success is marked only after the loop, so an exception in any row leaves the
                // transaction to roll back at endTransaction.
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
