/*
 * Runs the all-rows tpd_usage query for the Flowable built by UsageDao.observeAll, turning each
 * row into a TpdUsage. call opens a transaction, reads the cursor into a list, marks the
 * transaction successful and returns the list. Nested finally blocks close the cursor and end the
 * transaction, so a failure ends it without marking it successful.
 */
package app.usage;

import android.database.Cursor;

import com.welredor.android.common.room.RoomConverters;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.json.FlattenedPropertiesJson;
import app.tpd.TpdUsage;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

public final class UsageQueryCallable implements Callable
{
	public final UsageDao dao;
	/**
	 * This callable owns the query: call does not release it, because RxRoom calls call again each
	 * time the table changes; finalize releases it.
	 */
	public final RoomSQLiteQuery query;


	public UsageQueryCallable(UsageDao dao, RoomSQLiteQuery query) {
		this.dao = dao;
		this.query = query;
	}


	@Override
	public final Object call()
			throws Exception {
		RoomDatabase database = this.dao.database;

		database.beginTransaction();

		try {
			Cursor cursor = DBUtil.query(database, this.query, false);

			try {
				int columnID = CursorUtil.getColumnIndexOrThrow(cursor, "id");
				int columnTime = CursorUtil.getColumnIndexOrThrow(cursor, "time");
				int columnUserId = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
				int columnSegments = CursorUtil.getColumnIndexOrThrow(cursor, "tpdSegments");

				ArrayList<TpdUsage> list = new ArrayList<>(cursor.getCount());

				while (cursor.moveToNext()) {
					long id = cursor.getLong(columnID);

					Long timeMillis;
					// A NULL time column passes null to the converter instead of reading 0.
					if (cursor.isNull(columnTime)) {
						timeMillis = null;
					} else {
						timeMillis = cursor.getLong(columnTime);
					}

					Date time = RoomConverters.fromTimestamp(timeMillis);

					String userId = null;
					if (!cursor.isNull(columnUserId)) {
						userId = cursor.getString(columnUserId);
					}

					String segmentsJson = null;
					if (!cursor.isNull(columnSegments)) {
						segmentsJson = cursor.getString(columnSegments);
					}

					Map<String, Object> segments = FlattenedPropertiesJson.INSTANCE.parseFlattenedMap(segmentsJson);
					TpdUsage entry = new TpdUsage(id, time, userId, segments);
					list.add(entry);
				}

				// Marked successful only once every row has been mapped.
				database.setTransactionSuccessful();
				return list;
			} finally {
				cursor.close();
			}
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public final void finalize() {
		this.query.release();
	}
}
