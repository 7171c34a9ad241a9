/*
 * Room insertion adapter for TpdUsage rows: bind writes the id, the time as epoch milliseconds,
 * the userId and the flattened segments JSON into the four placeholders in column order.
 */
package app.usage;

import com.welredor.android.common.room.RoomConverters;
import com.welredor.android.common.room.WelredorDb;

import app.json.FlattenedPropertiesJson;
import app.tpd.TpdUsage;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.Map;

public final class UsageInsertAdapter extends EntityInsertionAdapter
{
	public UsageInsertAdapter(WelredorDb database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		// nullif(?, 0) stores an id of 0 as NULL so the database assigns the id; OR ABORT makes an
		// insert with an id that already exists fail with an error.
		return "INSERT OR ABORT INTO `tpd_usage` (`id`,`time`,`userId`,`tpdSegments`) VALUES (nullif(?, 0),?,?,?)";
	}


	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		TpdUsage usage = (TpdUsage) entity;

		statement.bindLong(1, usage.id);

		// A null time or userId is bound as SQL NULL, while the segments are always bound as a
		// string.
		Long timeMillis = RoomConverters.dateToTimestamp(usage.time);
		if (timeMillis == null) {
			statement.bindNull(2);
		} else {
			statement.bindLong(2, timeMillis);
		}

		String userId = usage.userId;
		if (userId == null) {
			statement.bindNull(3);
		} else {
			statement.bindString(3, userId);
		}


		String segmentsJson;
		segmentsJson = FlattenedPropertiesJson.INSTANCE.serializeFlattenedMap(usage.tpdSegments);
		statement.bindString(4, segmentsJson);
	}
}
