/*
 * Callback contract that receives a batch of engine events as a list.
 */
package app.session

import com.welredor.android.engine.model.Event
import java.util.ArrayList

interface EngineEventSink {
    fun onEvents(events: ArrayList<Event>)
}
