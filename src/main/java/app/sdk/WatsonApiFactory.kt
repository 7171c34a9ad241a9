/*
 * Builds a WatsonInformationFetcher around a WatsonApi created from the cached-API Retrofit
 * instance; each call creates a new API object.
 */
package app.sdk

import app.session.events.WatsonInformationFetcher
import com.welredor.android.event.api.WatsonApi

internal class WatsonApiFactory(private val container: SdkComponents) : () -> WatsonInformationFetcher {
    override fun invoke(): WatsonInformationFetcher {
        return WatsonInformationFetcher(
            container.cachedApiRetrofit.create(WatsonApi::class.java)
        )
    }

}
