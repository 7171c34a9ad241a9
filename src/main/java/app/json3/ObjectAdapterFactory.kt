/*
 * Wraps Moshi's own adapter for Any so that whole-number doubles are written as integers, while
 * reading passes through unchanged.
 */
package app.json3

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Type

object ObjectAdapterFactory : JsonAdapter.Factory {
    override fun create(
        type: Type?,
        set: Set<Annotation>?,
        moshi: Moshi
    ): JsonAdapter<*>? {
        if (type != Any::class.java) return null
        val annotations = set ?: emptySet()
        // nextAdapter skips this factory and returns the adapter Moshi would otherwise use, so the
        // wrapper does not wrap itself.
        val delegate = moshi.nextAdapter<Any>(this, Any::class.java, annotations)
        return ObjectAdapter(delegate)
    }

    class ObjectAdapter(private val delegate: JsonAdapter<Any>) : JsonAdapter<Any>() {
        override fun fromJson(reader: JsonReader): Any? = delegate.fromJson(reader)

        override fun toJson(writer: JsonWriter, value: Any?) {
            when (value) {
                is Double -> {
                    // For example, 3.0 is written as 3 and 3.5 stays 3.5, since untyped JSON
                    // numbers are read back as Double.
                    if (value % 1 == 0.0) writer.value(value.toLong()) else writer.value(value)
                }
                else -> delegate.toJson(writer, value)
            }
        }
    }
}
