/*
 * Recursively converts a Bundle into JSON.
 */
package util

import android.os.Bundle

import org.json.JSONObject

/**
 * Turns a Bundle into a JSONObject with the same keys; nested bundles become nested objects and
 * other values are wrapped as JSONObject.wrap does (null values are left out).
 */
object BundleConverter {
    fun convert(bundle: Bundle): JSONObject {
        val json = JSONObject()
        for (key in bundle.keySet()) {
            @Suppress("DEPRECATION")
            val value = bundle.get(key)
            // putOpt skips a null value, and wrap returns null for a value it cannot convert, so
            // such keys are also left out. Nested bundles go through convert again, to any depth.
            json.putOpt(key, if (value is Bundle) convert(value) else JSONObject.wrap(value))
        }
        return json
    }
}
