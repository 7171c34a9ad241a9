/*
 * Room data access for the tpd_usage table: counting rows, inserting, deleting one row or all
 * rows, streaming every row in time order, and reading a user's latest entry. Writes go through
 * the insert, delete and clear adapters inside a transaction that is marked successful only after
 * the statement returns, so an exception rolls the write back. The blocking methods assert they
 * are off the main thread first. Reads turn each row into a TpdUsage by converting time to a Date
 * and parsing the segments JSON into a map.
 */
package app.usage;

import android.database.Cursor;

import com.welredor.android.common.room.RoomConverters;
import com.welredor.android.common.room.WelredorDb;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import io.reactivex.Flowable;
import app.json.FlattenedPropertiesJson;
import app.tpd.TpdUsage;
import androidx.room.RoomDatabase;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Dao for the {@link TpdUsage} entities.
 */
public final class UsageDao extends BaseUsageDao
{
	public final RoomDatabase database;
	public final UsageInsertAdapter insertAdapter;
	public final UsageDeleteAdapter deleteAdapter;
	public final UsageClearAdapter clearAdapter;


	public UsageDao(WelredorDb database) {
		this.database = database;
		this.insertAdapter = new UsageInsertAdapter(database);
		this.deleteAdapter = new UsageDeleteAdapter(database);
		this.clearAdapter = new UsageClearAdapter(database);
	}


	@Override
	public final int count() {
		RoomDatabase database = this.database;

		int count = 0;
		// The pooled query is released in finally, so it is returned to the pool even when reading
		// fails.
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) from tpd_usage \n        ", 0);

		database.assertNotMainThread();

		Cursor cursor = DBUtil.query(database, query, false);

		try {
			// An empty cursor leaves count at 0.
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} finally {
			cursor.close();
			query.release();
		}

		return count;
	}


	@Override
	public final void deleteAll() {
		RoomDatabase database = this.database;

		database.assertNotMainThread();

		SharedSQLiteStatement adapter = this.clearAdapter;
		// The shared statement is acquired before the transaction starts and handed back in
		// finally, after endTransaction.
		SupportSQLiteStatement statement = adapter.acquire();

		database.beginTransaction();

		try {
			statement.executeUpdateDelete();
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
			adapter.release(statement);
		}
	}


	@Override
	public final int delete(TpdUsage usage) {
		RoomDatabase database = this.database;

		database.assertNotMainThread();
		database.beginTransaction();

		try {
			// handle returns the number of rows removed, which is 0 when no row has the usage's
			// id.
			int deleted = this.deleteAdapter.handle(usage) + 0;
			database.setTransactionSuccessful();
			return deleted;
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public final Flowable observeAll() {
		// Emits the full list, oldest time first, and runs the query again whenever tpd_usage
		// changes; true makes each run happen inside a transaction.
		return RxRoom.createFlowable(this.database, true, (String[]) new String[]{"tpd_usage"}, new UsageQueryCallable(this, RoomSQLiteQuery.acquire("\n        SELECT * from tpd_usage \n        ORDER BY time ASC\n        ", 0)));
	}


	@Override
	public final long insert(TpdUsage usage) {
		RoomDatabase database = this.database;

		database.assertNotMainThread();
		database.beginTransaction();

		try {
			// Returns the new row id; an id of 0 lets the database assign one, through nullif in
			// the insert adapter.
			long rowId = this.insertAdapter.insertAndReturnId(usage);
			database.setTransactionSuccessful();
			return rowId;
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public final List<Long> insertAll(int maxEntries, TpdUsage usage) {
		RoomDatabase database = this.database;

		// No main-thread assertion is made here before the transaction opens.
		database.beginTransaction();

		List<Long> result;
		try {
			// Any writes the base implementation makes on this database join this transaction and
			// are rolled back if it throws.
			result = super.insertAll(maxEntries, usage);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return result;
	}


	@Override
	public final ArrayList<TpdUsage> findLatestByUserId(String userId) {
		RoomDatabase database = this.database;

		ArrayList<TpdUsage> result;
		RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT * from tpd_usage \n        WHERE userId = ?\n        ORDER BY time DESC\n        LIMIT 1\n        ", 1);
		// A null userId binds NULL, and because userId = NULL is never true in SQL, the result is
		// then empty.
		if (userId == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, userId);
		}

		database.assertNotMainThread();

		Cursor cursor = DBUtil.query(database, query, false);

		try {
			int columnID = CursorUtil.getColumnIndexOrThrow(cursor, "id");
			int columnTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
			int columnUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
			int columnSegments = CursorUtil.getColumnIndexOrThrow(cursor, "tpdSegments");

			// LIMIT 1 means the list holds at most one entry, the row with the latest time.
			result = new ArrayList<>(cursor.getCount());

			while (cursor.moveToNext()) {
				long id = cursor.getLong(columnID);
				Long timeMillis;

				if (cursor.isNull(columnTime)) {
					timeMillis = null;
				} else {
					timeMillis = cursor.getLong(columnTime);
				}

				Date time = RoomConverters.fromTimestamp(timeMillis);

				String rowUserId = null;
				if (!cursor.isNull(columnUserId)) {
					rowUserId = cursor.getString(columnUserId);
				}

				String segmentsJson = null;
				if (!cursor.isNull(columnSegments)) {
					segmentsJson = cursor.getString(columnSegments);
				}

				Map<String, Object> segments = FlattenedPropertiesJson.INSTANCE.parseFlattenedMap(segmentsJson);
				TpdUsage usage = new TpdUsage(id, time, rowUserId, segments);
				result.add(usage);
			}
		} finally {
			cursor.close();
			query.release();
		}

		return result;
	}
}
