/*
 * Forwards a usage body to the API's reportUsage call and returns its result unchanged.
 */
package thirdparty

import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody

internal class ReportUsageMapper(private val dependencies: Dependencies) {
    operator fun invoke(body: ThirdPartyDataUsageBody) = dependencies.api.reportUsage(body)
}
