package com.solraren.android.sdk

/**
 * One source of a telemetry JSON: its [kind] says where the value it loads goes.
 */
internal interface EventItem {
    fun kind(): EventItemKind

    /**
     * HEADER, BODY, FOOTER and META items load a JSONObject.
     */
    suspend fun load(): Any?
}
