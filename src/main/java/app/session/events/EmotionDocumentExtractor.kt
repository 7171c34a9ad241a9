package app.session.events

import com.welredor.android.event.api.model.WatsonInformation

/**
 * Yields null when the emotion or any nested field is absent, so missing Watson data never throws here.
 */
internal object EmotionDocumentExtractor : (WatsonInformation) -> Any? {
    override fun invoke(info: WatsonInformation): Any? {
        return info.emotion?.document?.emotion
    }
}
