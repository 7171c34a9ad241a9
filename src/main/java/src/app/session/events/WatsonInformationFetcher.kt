package app.session.events

import com.welredor.android.event.api.WatsonApi
import com.welredor.android.event.api.model.WatsonInformation

/**
 * Fetches Watson information and moves the request onto a scheduler from the library.
 */
internal class WatsonInformationFetcher(private val watsonApi: WatsonApi) : WatsonInformationSource {
    override fun fetchWatsonInformation(url: String): io.reactivex.internal.operators.single.z_2<WatsonInformation> {
        // The second argument is always true here.
        return watsonApi.getWatsonInformation(url, true)
                .n(io.reactivex.schedulers.Schedulers.io())
    }
}
