package com.solraren.android.sdk

import org.json.JSONObject

// Each helper returns null when the key is missing or holds JSON null.
internal inline fun JSONObject.optInteger(name: String): Int? {
    // The isNull check is needed because getInt would coerce or throw on JSON null; a present
    // non-numeric value still throws JSONException.
    return if (has(name) && !isNull(name)) getInt(name) else null
}

/**
 * Returns null rather than a default, so callers can tell "absent" from zero.
 */
internal inline fun JSONObject.optLongOrNull(name: String): Long? {
    return if (has(name) && !isNull(name)) getLong(name) else null
}

internal inline fun JSONObject.optStringOrNull(name: String): String? {
    return if (has(name) && !isNull(name)) getString(name) else null
}

internal inline fun JSONObject.optJsonObject(name: String): JSONObject? {
    return if (has(name) && !isNull(name)) getJSONObject(name) else null
}
