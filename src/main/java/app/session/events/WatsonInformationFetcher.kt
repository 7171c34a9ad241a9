/*
 * Fetches Watson information for a URL through the API, passing true as the second argument. It
 * subscribes on RxJava's io scheduler, so the call does not run on the caller's thread.
 */
package app.session.events

import com.welredor.android.event.api.WatsonApi
import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single

internal class WatsonInformationFetcher(private val watsonApi: WatsonApi) : WatsonInformationSource {
    override fun fetchWatsonInformation(url: String): Single<WatsonInformation> {
        return watsonApi.getWatsonInformation(url, true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
    }
}
