/*
 * Keeps an event's properties in an insertion-ordered map that never leaves the class. A Builder
 * collects entries, build copies them into a new instance, and toBuilder and toMutableMap hand out
 * copies, so a built instance's map never changes. The companion's placeholder objects are put in
 * as property values, and merge combines two instances with the second one's entries winning.
 */
package com.welredor.android

import com.welredor.android.common.moshi.DateAdapter
import java.util.Date
import org.threeten.bp.format.DateTimeFormatter

/**
 * The properties of a tracked event: names mapped to strings, numbers, booleans, lists or nested
 * properties. The placeholder values of the companion are replaced by the SDK, when the event is
 * processed, with the geo, ISP or Watson data they name.
 */
public class EventProperties private constructor(private val properties: Map<String, Any?>) {

    /** A builder holding a copy of these properties, to add or replace entries. */
    public fun toBuilder(): Builder = Builder(LinkedHashMap(properties))

    /** A copy of the entries; nested properties stay EventProperties. */
    public fun toMutableMap(): MutableMap<String, Any?> = LinkedHashMap(properties)

    /**
     * Equality compares entries only, and map equality ignores order, so {a=1, b=2} equals {b=2,
     * a=1}.
     */
    override fun equals(other: Any?): Boolean = other is EventProperties && other.properties == properties

    /**
     * Uses the same map as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int = properties.hashCode()

    override fun toString(): String = properties.toString()

    /**
     * The internal constructor adopts the given map without copying it, which is why toBuilder
     * passes a fresh copy; the public constructor starts empty.
     */
    public class Builder internal constructor(private val properties: MutableMap<String, Any?>) {

        public constructor() : this(LinkedHashMap())

        /** Sets the value of one property; a later value under the same name replaces it. */
        public fun with(name: String, value: Any?): Builder {
            properties[name] = value
            return this
        }

        /** Sets a date property as the SDK's JSON writes dates ([DateAdapter]), so the event can be stored. */
        public fun with(name: String, value: Date?): Builder = with(name, value?.let(DateAdapter::toDateString))

        // Copies the map, so further with calls on this builder leave instances already built
        // unchanged.
        public fun build(): EventProperties = EventProperties(LinkedHashMap(properties))
    }

    /** A value that stands for data the SDK looks up; compared by identity. */
    private class Placeholder(private val name: String) {
        /**
         * Placeholders print by name, e.g. GEO_INFO, in toString and log lines.
         */
        override fun toString(): String = name
    }

    public companion object {
        /**
         * JvmStatic lets Java read each placeholder as a static getter, and the Any type keeps the
         * private Placeholder class out of the public API.
         */
        @JvmStatic
        public val ISP_INFO: Any = Placeholder("ISP_INFO")

        @JvmStatic
        public val GEO_INFO: Any = Placeholder("GEO_INFO")

        @JvmStatic
        public val IP_ADDRESS_HASH: Any = Placeholder("IP_ADDRESS_HASH")

        @JvmStatic
        public val ALCHEMY_CONCEPTS: Any = Placeholder("ALCHEMY_CONCEPTS")

        @JvmStatic
        public val ALCHEMY_ENTITIES: Any = Placeholder("ALCHEMY_ENTITIES")

        @JvmStatic
        public val ALCHEMY_KEYWORDS: Any = Placeholder("ALCHEMY_KEYWORDS")

        @JvmStatic
        public val ALCHEMY_TAXONOMY: Any = Placeholder("ALCHEMY_TAXONOMY")

        @JvmStatic
        public val ALCHEMY_DOCUMENT_EMOTION: Any = Placeholder("ALCHEMY_DOCUMENT_EMOTION")

        @JvmStatic
        public val ALCHEMY_DOCUMENT_SENTIMENT: Any = Placeholder("ALCHEMY_DOCUMENT_SENTIMENT")

        @JvmStatic
        public val ALCHEMY_TAXONOMY_LABELS: Any = Placeholder("ALCHEMY_TAXONOMY_LABELS")

        @JvmStatic
        public val ALCHEMY_ENTITY_NAMES: Any = Placeholder("ALCHEMY_ENTITY_NAMES")

        /** Formats the device's local time of an event, with its offset. */
        @JvmField
        public val LOCAL_TIME_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME

        /**
         * The entries of both, those of [second] replacing those of [first] under the same name;
         * null when both are null.
         */
        @JvmStatic
        public fun merge(first: EventProperties?, second: EventProperties?): EventProperties? {
            // A null side returns the other instance itself, uncopied; both null gives null.
            if (first == null) return second
            if (second == null) return first
            // The copy of first gets second put over it: {a=1, b=2} merged with {b=3} gives {a=1,
            // b=3}, with b keeping its first position.
            return EventProperties(LinkedHashMap(first.properties).apply { putAll(second.properties) })
        }
    }
}
