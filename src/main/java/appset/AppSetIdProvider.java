/*
 * Holds the context and executor for the ID work; recordUsage is static and needs only a context.
 */
package appset;

import android.content.Context;

import java.util.concurrent.Executor;

/**
 * Makes and keeps the app set ID on the device when the service gives none: the ID, its creation
 * time and its last use live in the "app_set_id_storage" preferences (DeviceStatusTask reads and
 * writes them on b).
 */
public final class AppSetIdProvider {
    public final Context context;
    public final Executor b;

    public AppSetIdProvider(Context context, Executor b) {
        this.context = context;
        this.b = b;
    }

    /**
     * Stores now as the ID's last use, which moves its expiry on.
     */
    public static void recordUsage(Context context) throws AppSetIdException {
        // commit writes at once, blocking the calling thread, and returns false when the write
        // fails, which becomes the exception. The stored time is wall-clock milliseconds, and mode
        // 0 is private.
        if (!context.getSharedPreferences("app_set_id_storage", 0).edit()
                .putLong("app_set_id_last_used_time", System.currentTimeMillis()).commit()) {
            throw new AppSetIdException("Failed to store the app set ID last used time.");
        }
    }
}
