/*
 * Contract for storing an alias with an optional user id, priority and timestamp.
 */
package app.alias

import arrow.core.Option
import java.util.Date

interface AliasWriter {
    fun insert(
        userId: Option<String>,
        alias: String,
        priority: Int?,
        timestamp: Date?
    )
}
