package app.session.events

import com.welredor.android.event.api.model.WatsonInformation

/**
 * Fetches Watson information for a given URL as a single-value request.
 */
internal interface WatsonInformationSource {
    fun fetchWatsonInformation(url: String): io.reactivex.internal.operators.single.z_2<WatsonInformation>
}
