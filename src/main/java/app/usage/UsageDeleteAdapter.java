/*
 * Room adapter that deletes a single tpd_usage row by its primary key; bind puts the TpdUsage's id
 * into the only placeholder, so no other field decides which row is removed.
 */
package app.usage;

import com.welredor.android.common.room.WelredorDb;

import app.tpd.TpdUsage;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
public final class UsageDeleteAdapter extends EntityDeletionOrUpdateAdapter
{
	public UsageDeleteAdapter(WelredorDb database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "DELETE FROM `tpd_usage` WHERE `id` = ?";
	}

	@Override
	public final void bind(SupportSQLiteStatement statement, Object entity) {
		TpdUsage usage = (TpdUsage) entity;
		statement.bindLong(1, usage.id);
	}
}
