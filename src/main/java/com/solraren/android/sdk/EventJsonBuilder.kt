/*
 * Sorts loaded event items by kind: PRIMARY and NESTED items append to one list, SECONDARY items
 * to another, and the four JSON kinds each replace their field, so the last item of a kind wins.
 */
package com.solraren.android.sdk

import org.json.JSONObject

internal class EventJsonBuilder {
    private val _items = ArrayList<Any?>()
    private val _secondaryItems = ArrayList<Any?>()

    var headerJson: JSONObject = JSONObject()
    var bodyJson: JSONObject = JSONObject()
    var footerJson: JSONObject = JSONObject()
    var metaJson: JSONObject = JSONObject()

    suspend fun collect(sources: ArrayList<EventItem>) {
        // Only the primary list is cleared, so secondary items and the JSON fields carry over
        // between calls.
        _items.clear()
        // Items load one at a time in source order, each load possibly suspending.
        sources.forEach { source ->
            when (source.kind()) {
                EventItemKind.PRIMARY -> {
                    _items.add(source.load())
                }
                EventItemKind.SECONDARY -> {
                    _secondaryItems.add(source.load())
                }
                EventItemKind.HEADER -> {
                    // The cast throws ClassCastException if load returns anything but a
                    // JSONObject.
                    headerJson = source.load() as JSONObject
                }
                EventItemKind.BODY -> {
                    bodyJson = source.load() as JSONObject
                }
                EventItemKind.FOOTER -> {
                    footerJson = source.load() as JSONObject
                }
                EventItemKind.META -> {
                    metaJson = source.load() as JSONObject
                }
                EventItemKind.NESTED -> {
                    _items.add(source.load())
                }
            }
        }
    }
}
