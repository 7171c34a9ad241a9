/*
 * Collects each entity's text and skips null texts; null entities give a null result.
 */
package app.session.events

import com.welredor.android.event.api.model.WatsonInformation

internal object WatsonTagsExtractor : (WatsonInformation) -> List<String>? {
    override fun invoke(it: WatsonInformation) = it.entities?.mapNotNull { tag -> tag.text }
}
