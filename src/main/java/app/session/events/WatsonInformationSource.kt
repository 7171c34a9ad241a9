/*
 * Abstraction for fetching Watson information for a URL as a Single.
 */
package app.session.events

import com.welredor.android.event.api.model.WatsonInformation
import io.reactivex.Single

internal interface WatsonInformationSource {
    fun fetchWatsonInformation(url: String): Single<WatsonInformation>
}
