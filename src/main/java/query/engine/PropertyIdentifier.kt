/*
 * Value type wrapping a property path as a list of keys, compared structurally.
 */
package query.engine

data class PropertyIdentifier(val value: List<String>)
