/*
 * Matches a payload whose property at the field path reads as a string whose shortHash is in
 * values, so values must hold hashes; a null payload, property or string fails.
 */
package query.engine

class SegmentContainsMatcher(
    private val source: PropertyAccessor<Any?>,
    private val fields: List<String>,
    private val values: Set<String>
) : (Any?) -> Boolean {
    override fun invoke(payload: Any?): Boolean {
        if (payload == null) return false
        val value = source.getProperty(payload, fields) ?: return false
        val stringValue = source.asString(value) ?: return false
        return values.contains(PropertyAccessor.shortHash(stringValue))
    }
}
