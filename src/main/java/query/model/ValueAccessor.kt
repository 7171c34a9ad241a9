/*
 * Lets code walk property values of any representation through one set of reads.
 */
package query.model

/**
 * Reads the engine's property values of type P: their scalar forms, the members of an object and
 * the elements of an array. Each read gives null when the value is not of that kind.
 */
interface ValueAccessor<P> {
    fun asString(value: P): String?
    fun asDouble(value: P): Double?
    fun asLong(value: P): Long?
    fun asBoolean(value: P): Boolean?
    fun member(value: P, key: String): P?
    fun arrayLength(value: P): Int?
    fun arrayElement(index: Int, value: P): P?
}
