package app.usage;

import android.database.Cursor;

import androidx.compose.ui.platform.k0_2;

import com.welredor.android.common.room.WelredorDb;

import dbutil.CursorUtils;
import dbutil.DbUtils;
import io.reactivex.internal.operators.flowable.o_2;
import app.json.FlattenedPropertiesJson;
import model.TpdUsage;
import persistence.Database;
import persistence.RxQueries;
import persistence.SharedStatement;
import persistence.SqlQuery;
import sqlite.Statement;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Dao for the {@link TpdUsage} entities.
 */
public final class UsageDao extends BaseUsageDao
{
	public final Database database;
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
		Database database = this.database;

		int count = 0;
		// Zero bind arguments; the count stays 0 if the cursor has no first row.
		SqlQuery query = SqlQuery.acquire(0,
				"\n        SELECT COUNT(*) from tpd_usage \n        ");

		database.assertNotMainThread();

		Cursor cursor = DbUtils.query(database, query, false);

		try {
			if (cursor.moveToFirst()) {
				count = cursor.getInt(0);
			}
		} finally {
			cursor.close();
			// The query is released together with the cursor, even when reading fails.
			query.release();
		}

		return count;
	}


	@Override
	public final void deleteAll() {
		Database database = this.database;

		database.assertNotMainThread();

		SharedStatement adapter = this.clearAdapter;
		// The shared statement is returned to the adapter after the transaction ends, on success
		// or failure.
		Statement statement = adapter.acquire();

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
		Database database = this.database;

		database.assertNotMainThread();
		database.beginTransaction();

		try {
			// Returns the number of rows deleted, 0 when no row has this id.
			int deleted = this.deleteAdapter.handle(usage) + 0;
			database.setTransactionSuccessful();
			return deleted;
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public final o_2 observeAll() {
		// Emits again whenever tpd_usage changes, in ascending time order.
		return RxQueries.createFlowable(this.database, true, (String[]) new String[]{"tpd_usage"}, new UsageQueryCallable(this, SqlQuery.acquire(0,
				"\n        SELECT * from tpd_usage \n        ORDER BY time ASC\n        ")));
	}


	@Override
	public final long insert(TpdUsage usage) {
		Database database = this.database;

		database.assertNotMainThread();
		database.beginTransaction();

		try {
			long rowId = this.insertAdapter.insertAndReturnId(usage);
			database.setTransactionSuccessful();
			return rowId;
		} finally {
			database.endTransaction();
		}
	}


	@Override
	public final List<Long> insertAll(int maxEntries, TpdUsage usage) {
		Database database = this.database;

		// The base logic runs in one transaction, so its inserts commit together or not at all.
		database.beginTransaction();

		List<Long> result;
		try {
			result = super.insertAll(maxEntries, usage);
			database.setTransactionSuccessful();
		} finally {
			database.endTransaction();
		}

		return result;
	}


	@Override
	public final ArrayList<TpdUsage> findLatestByUserId(String userId) {
		Database database = this.database;

		ArrayList<TpdUsage> result;
		SqlQuery query = SqlQuery.acquire(1,
				"\n        SELECT * from tpd_usage \n        WHERE userId = ?\n        ORDER BY time DESC\n        LIMIT 1\n        ");
		// A null userId is bound as NULL; under "userId = ?" that matches no row, so the result is
		// empty.
		if (userId == null) {
			query.bindNull(1);
		} else {
			query.bindString(1, userId);
		}

		database.assertNotMainThread();

		Cursor cursor = DbUtils.query(database, query, false);

		try {
			int columnID = CursorUtils.getColumnIndexOrThrow(cursor, "id");
			int columnTime = CursorUtils.getColumnIndexOrThrow(cursor, "time");
			int columnUserId = CursorUtils.getColumnIndexOrThrow(cursor, "userId");
			int columnSegments = CursorUtils.getColumnIndexOrThrow(cursor, "tpdSegments");

			// The list holds at most one entry because of LIMIT 1.
			result = new ArrayList<>(cursor.getCount());

			while (cursor.moveToNext()) {
				long id = cursor.getLong(columnID);
				Long timeMillis;

				if (cursor.isNull(columnTime)) {
					timeMillis = null;
				} else {
					timeMillis = cursor.getLong(columnTime);
				}

				Date time = k0_2.s(timeMillis);

				String rowUserId = null;
				if (!cursor.isNull(columnUserId)) {
					rowUserId = cursor.getString(columnUserId);
				}

				String segmentsJson = null;
				if (!cursor.isNull(columnSegments)) {
					segmentsJson = cursor.getString(columnSegments);
				}

				Map<String, Object> segments = FlattenedPropertiesJson.parseFlattenedMap(segmentsJson);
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
