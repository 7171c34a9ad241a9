/*
 * Converts SdkConfiguration.ClassificationModels to and from a JSON object with the keys
 * "is_enabled" and "debounce_ms". fromJson matches each key to an index through options and
 * records which keys it saw in a bitmask. When both keys are present it calls the two-argument
 * constructor. Otherwise it calls a reflective constructor, cached in constructorRef, that fills
 * in the defaults for the keys that were missing. toJson always writes both keys.
 */
package com.welredor.android.config.api.model

import com.welredor.android.config.api.model.SdkConfiguration.ClassificationModels
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class SdkConfiguration_ClassificationModelsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ClassificationModels>() {
    /**
     * The key order fixes the indexes 0 and 1 that the when branches in fromJson match on.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("is_enabled", "debounce_ms")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEnabled")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "debounceMs")

    /**
     * Looked up on first need and reused; if two threads race, each does the lookup once, and both
     * get the same constructor.
     */
    @Volatile private var constructorRef: Constructor<ClassificationModels>? = null

    public override fun toString(): String = buildString(59) {
        append("GeneratedJsonAdapter(").append("SdkConfiguration.ClassificationModels").append(')')
    }

    public override fun fromJson(reader: JsonReader): ClassificationModels {
        var isEnabled: Boolean? = false
        var debounceMs: Long? = 0L
        // All bits start set. Reading is_enabled clears bit 0 and reading debounce_ms clears bit
        // 1, so when both are read the mask is -1 & ~1 & ~2 = 0xfffffffc.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled", "is_enabled", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    debounceMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debounceMs", "debounce_ms", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // If only is_enabled was read, the mask is 0xfffffffe, so this goes to the else branch,
        // where the still-set bit 1 makes the constructor use the default for debounceMs.
        return if (mask0 == 0xfffffffc.toInt()) {
            ClassificationModels(isEnabled!!, debounceMs!!)
        } else {
            // Fills in the defaults of the properties that were absent, using the mask
            val localConstructor: Constructor<ClassificationModels> = this.constructorRef ?:
                ClassificationModels::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the parameter typed by Util.DEFAULT_CONSTRUCTOR_MARKER.
            localConstructor.newInstance(
                isEnabled,
                debounceMs,
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value: ClassificationModels?) {
        if (value == null) {
            // A null value is rejected rather than written as JSON null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("is_enabled")
        booleanAdapter.toJson(writer, value.isEnabled)

        writer.name("debounce_ms")
        longAdapter.toJson(writer, value.debounceMs)

        writer.endObject()
    }
}
