/*
 * Wraps a JSON description of one view together with its kind and an optional list of child nodes.
 */
package com.solraren.android.sdk

import org.json.JSONObject

/**
 * A node of a scanned view tree kept as JSON: its own properties in [json] (the "bounds" object
 * holds x, y, width, height and visibility), what kind of view it came from, and its children.
 */
class JsonViewNode(val json: JSONObject, val nodeType: Type = Type.ANDROID_VIEW) {
    var children: List<JsonViewNode>? = null

    /**
     * A copy with its own JSON and the same children list.
     */
    constructor(other: JsonViewNode) : this(JSONObject(other.json.toString()), other.nodeType) {
        // The JSON is duplicated by serialising and reparsing it; the child nodes themselves stay
        // shared with the original.
        children = other.children
    }

    /**
     * Null when the JSON has no "bounds" key or its value is not an object.
     */
    val bounds: JSONObject?
        get() = json.optJSONObject("bounds")

    enum class Type {
        ANDROID_VIEW,
        ANDROID_COMPOSE_VIEW,
    }
}
