/*
 * Assembles third-party data dependencies from a ThirdPartyDataApi created on the API Retrofit and
 * the database's usage DAO. It adds the container's connectivity provider, network error handler
 * and logger.
 */
package app.sdk

import com.welredor.android.thirdparty.api.ThirdPartyDataApi
import thirdparty.Dependencies

internal class ThirdPartyDataFactory(private val container: SdkComponents) : () -> Dependencies {
    override fun invoke(): Dependencies {
        return Dependencies(
            container.apiRetrofit.create(ThirdPartyDataApi::class.java),
            container.database.usageDao(),
            container.networkConnectivityProvider,
            container.networkErrorHandler,
            container.logger
        )
    }
}
