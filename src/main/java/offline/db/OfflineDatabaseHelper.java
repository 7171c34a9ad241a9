/*
 * Opens the offline SQLite database at schema version 2 and creates its Event table when the file
 * is first created.
 */
package offline.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class OfflineDatabaseHelper extends SQLiteOpenHelper {
    public OfflineDatabaseHelper(Context context) {
        super(context, "youbora-offline.db", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        // uid increments automatically, and offline_id is the only other column that must be set.
        database.execSQL("CREATE TABLE `Event` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `json_events` TEXT, `date_update` INTEGER, `offline_id` INTEGER NOT NULL)");
    }

    /**
     * Overridden empty so that a downgrade keeps the data instead of raising the default
     * SQLiteOpenHelper exception.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
