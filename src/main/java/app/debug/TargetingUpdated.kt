package app.debug

import java.util.Date

/** The cohorts attached to an ad request of an ad platform. */
internal data class TargetingUpdated(
    val platform: String,
    val targets: List<String>,
    val time: Date,
) : DebugAction
