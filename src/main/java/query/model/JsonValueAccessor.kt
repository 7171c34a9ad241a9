/*
 * Each read is an as? cast on the decoded value, so a value of another shape, or null itself,
 * gives null instead of throwing; any Number subtype is accepted for the numeric reads.
 */
package query.model

/**
 * [ValueAccessor] over decoded JSON values (maps, lists, numbers, strings and booleans), the form
 * in which event properties reach the engine. A long read truncates a fractional number.
 */
class JsonValueAccessor : ValueAccessor<Any?> {
    override fun asString(value: Any?): String? = value as? String
    override fun asDouble(value: Any?): Double? = (value as? Number)?.toDouble()
    override fun asLong(value: Any?): Long? = (value as? Number)?.toLong()
    override fun asBoolean(value: Any?): Boolean? = value as? Boolean
    /**
     * A missing key and a key mapped to null both give null.
     */
    override fun member(value: Any?, key: String): Any? = (value as? Map<*, *>)?.get(key)
    override fun arrayLength(value: Any?): Int? = (value as? List<*>)?.size
    override fun arrayElement(index: Int, value: Any?): Any? = (value as? List<*>)?.getOrNull(index)
}
