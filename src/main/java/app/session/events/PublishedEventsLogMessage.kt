package app.session.events

import app.cache.event.EventEntity
import com.welredor.android.event.api.model.TrackBatchEventResponse

class PublishedEventsLogMessage(private val events: List<EventEntity>) :
        Function1<List<TrackBatchEventResponse>, String> {
    override fun invoke(responses: List<TrackBatchEventResponse>): String {
        // Names are deduplicated. Accepted counts responses whose code is 200, out of all responses:
        // 3 responses with two 200s gives "(Accepted: 2 / 3)".
        val nameList = events.map { it.name }.distinct().joinToString()
        return "Published events with names (" +
                nameList +
                ") (Accepted: " +
                responses.count { it.code == 200 } +
                " / " +
                responses.size +
                ')'
    }
}
