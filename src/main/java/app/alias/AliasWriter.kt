package app.alias

import app.util.Option
import java.util.Date

interface AliasWriter {
    fun insert(
        userId: Option<String>,
        alias: String,
        priority: Int?,
        timestamp: Date
    )
}
