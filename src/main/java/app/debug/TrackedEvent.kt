package app.debug

import java.util.Date

/** An event tracked under a tag, with the aliases it was tracked for. */
internal data class TrackedEvent(
    val tag: String,
    val aliases: List<String>,
    val time: Date,
) : DebugAction
