package thirdparty

import app.logging.Logger2
import app.net.ConnectivityStatusSource
import app.net.ReactiveRetryOps
import app.usage.BaseUsageDao
import com.welredor.android.thirdparty.api.ThirdPartyDataApi

/**
 * Collaborators used to publish third party data usage.
 */
internal class Dependencies(
    val api: ThirdPartyDataApi,
    val dao: BaseUsageDao,
    val networkConnectivityProvider: ConnectivityStatusSource,
    val networkErrorHandler: ReactiveRetryOps,
    val logger: Logger2
)
