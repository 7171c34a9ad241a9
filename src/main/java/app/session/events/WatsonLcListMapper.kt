package app.session.events

import com.welredor.android.event.api.model.WatsonInformation
import com.welredor.android.event.api.model.WatsonLC

object WatsonLcListMapper : (WatsonInformation) -> List<String>? {
    override fun invoke(it: WatsonInformation): List<String>? {
        // Returns null when the taxonomy is null; entries whose label is null are dropped.
        return it.taxonomy?.mapNotNull(WatsonLC::label)
    }
}
