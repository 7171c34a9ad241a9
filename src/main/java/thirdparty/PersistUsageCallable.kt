package thirdparty

import app.tpd.TpdUsage
import com.welredor.android.config.api.model.SdkConfiguration
import java.util.concurrent.Callable

internal class PersistUsageCallable(
    private val manager: ThirdPartyContext,
    private val configuration: SdkConfiguration,
    private val userId: String,
    private val filteredUsage: Map<String, Map<String, Set<String>>>
) : Callable<List<Long>> {
    override fun call(): List<Long> {
        // The tpd usage cache size limit from the configuration is passed as the first argument to
        // insertAll.
        val path = configuration.tpdUsageCacheSizeLimit
        // Id 0L is passed for the new usage, with the timestamp taken at call time, not when the
        // callable was made.
        val usage = TpdUsage(
            0L,
            manager.timestampProvider(),
            userId,
            filteredUsage
        )

        return manager.dao.insertAll(path, usage)
    }
}
