/*
 * Debug record of one alias identification: its time, optional expiry and priority, and whether
 * insertion succeeded.
 */
package app.debug

import java.util.Date

internal data class Identification(
    val tag: String,
    val alias: String,
    val expiry: Date?,
    val priority: Int?,
    val time: Date,
    val insertionResult: InsertionResult,
) : DebugAction {
    enum class InsertionResult {
        Success,
        AlreadyExpired,
    }
}
