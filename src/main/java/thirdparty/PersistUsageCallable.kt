package thirdparty

import app.tpd.TpdUsage
import com.welredor.android.config.api.model.SdkConfiguration
import java.util.concurrent.Callable

internal class PersistUsageCallable(
    private val manager: PersistenceManager,
    private val configuration: SdkConfiguration,
    private val userId: String,
    private val filteredUsage: Map<String, Map<String, Set<String>>>
) : Callable<Int> {
    override fun call(): Int {
        // The tpd usage cache size limit from the configuration is passed as the first argument to
        // persistWithRetry.
        val path = configuration.tpdUsageCacheSizeLimit
        // Id 0L is passed for the new usage, with the timestamp taken at call time, not when the
        // callable was made.
        val usage = TpdUsage(
            0L,
            manager.timestampProvider(),
            userId,
            filteredUsage
        )

        return manager.networkErrorHandler.persistWithRetry(path, usage)
    }
}
