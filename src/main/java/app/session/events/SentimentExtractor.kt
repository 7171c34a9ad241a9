package app.session.events

import com.welredor.android.event.api.model.WatsonInformation

/**
 * Yields null when the sentiment or its label is absent, rather than throwing.
 */
internal object SentimentExtractor : (WatsonInformation) -> String? {
    override fun invoke(info: WatsonInformation): String? {
        return info.sentiment?.label
    }
}
