/*
 * Reusable Room statement that deletes every row of tpd_usage; UsageDao.deleteAll acquires it,
 * runs it and releases it.
 */
package app.usage;

import com.welredor.android.common.room.WelredorDb;

import androidx.room.SharedSQLiteStatement;
public final class UsageClearAdapter extends SharedSQLiteStatement
{
	public UsageClearAdapter(WelredorDb database) {
		super(database);
	}

	@Override
	public final String createQuery() {
		return "\n        DELETE FROM tpd_usage\n    ";
	}

}
