/*
 * Reads a map entry's key and casts it to String, so other key types throw.
 */
package query.engine

object EntryKeyGetter : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = (p as Map.Entry<*, *>).key as String
}
