package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger

/**
 * An interaction or error event the SDK reports; [eventType] is the kind its builder stands for.
 */
abstract class ApiEvent(builder: ApiEventBuilder) {
    val eventType: Int = builder.eventType

    protected val logger: Logger = LoggerProvider.getLogger()

    /**
     * Writes a one-line summary of the event to the SDK's log.
     */
    abstract fun log()
}
