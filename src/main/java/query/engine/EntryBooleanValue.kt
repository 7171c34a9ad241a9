/*
 * Reads a map entry's value and casts it to Boolean, so non-Boolean values throw.
 */
package query.engine

object EntryBooleanValue : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = (p as Map.Entry<*, *>).value as Boolean
}
