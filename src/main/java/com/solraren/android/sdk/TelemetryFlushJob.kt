/*
 * Forces a telemetry flush, then empties both item lists of the event builder and replaces its
 * header, body, footer and meta JSON with new empty objects before logging the stop.
 */
package com.solraren.android.sdk

import com.solraren.android.internal.core.telemetry.processing.TelemetryManager
import org.json.JSONObject

internal class TelemetryFlushJob(private val manager: TelemetryManager) {

    suspend fun run() {
        manager.flush("forced")
        // Clearing comes after flush, so flush is called while the pending items and JSON are
        // still present.
        manager.eventJsonBuilder.primaryItems.clear()
        manager.eventJsonBuilder.secondaryItems.clear()
        manager.eventJsonBuilder.headerJson = JSONObject()
        manager.eventJsonBuilder.bodyJson = JSONObject()
        manager.eventJsonBuilder.footerJson = JSONObject()
        manager.eventJsonBuilder.metaJson = JSONObject()
        manager.logger.d("Flush & stop Telemetry service")
    }
}
