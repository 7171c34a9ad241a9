package app.usage;

import android.database.Cursor;

import androidx.compose.ui.platform.k0_2;

import dbutil.CursorUtils;
import dbutil.DbUtils;
import app.json.FlattenedPropertiesJson;
import model.TpdUsage;
import persistence.Database;
import persistence.SqlQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

public final class UsageQueryCallable implements Callable
{
	public final UsageDao dao;
	public final SqlQuery query;


	public UsageQueryCallable(UsageDao dao, SqlQuery query) {
		this.dao = dao;
		this.query = query;
	}


	@Override
	public final Object call()
			throws Exception {
		Database database = this.dao.database;

		// Reading inside a transaction gives one consistent snapshot of all rows.
		database.beginTransaction();

		try {
			Cursor cursor = DbUtils.query(database, this.query, false);

			try {
				int columnID = CursorUtils.getColumnIndexOrThrow(cursor, "id");
				int columnTime = CursorUtils.getColumnIndexOrThrow(cursor, "time");
				int columnUserId = CursorUtils.getColumnIndexOrThrow(cursor, "userId");
				int columnSegments = CursorUtils.getColumnIndexOrThrow(cursor, "tpdSegments");

				// Sizes the list from the row count to avoid regrowth.
				ArrayList<TpdUsage> list = new ArrayList<>(cursor.getCount());

				while (cursor.moveToNext()) {
					long id = cursor.getLong(columnID);

					Long timeMillis;
					if (cursor.isNull(columnTime)) {
						timeMillis = null;
					} else {
						timeMillis = cursor.getLong(columnTime);
					}

					Date time = k0_2.s(timeMillis);

					String userId = null;
					if (!cursor.isNull(columnUserId)) {
						userId = cursor.getString(columnUserId);
					}

					String segmentsJson = null;
					if (!cursor.isNull(columnSegments)) {
						segmentsJson = cursor.getString(columnSegments);
					}

					Map<String, Object> segments = FlattenedPropertiesJson.parseFlattenedMap(segmentsJson);
					TpdUsage entry = new TpdUsage(id, time, userId, segments);
					list.add(entry);
				}

				// Marked successful only after every row is read; an exception skips this, so the
				// transaction ends unmarked.
				database.setTransactionSuccessful();
				return list;
			} finally {
				// The cursor is closed before the transaction ends, matching the nesting of the
				// try blocks.
				cursor.close();
			}
		} finally {
			database.endTransaction();
		}
	}


	/**
	 * The query is released only when this callable is collected, since the flowable may run it
	 * many times.
	 */
	@Override
	public final void finalize() {
		this.query.release();
	}
}
