package app.debug

import java.util.Date

/** An event published to the events API, with the id the API gave it. */
data class EventData(
    val name: String,
    val welredorId: String,
    val time: Date,
) : DebugAction
