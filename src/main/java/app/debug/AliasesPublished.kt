package app.debug

import java.util.Date

/** Aliases sent to the identify API. */
internal data class AliasesPublished(
    val aliases: List<String>,
    val time: Date,
) : DebugAction
