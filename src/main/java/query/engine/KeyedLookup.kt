/*
 * A predicate that compares the string at a path of a value with a target key through
 * PropertyAccessor.
 */
package query.engine

/**
 * True when the string found at [keyPath] of the value equals [targetKey]; a missing key matches
 * only a null [targetKey].
 */
class KeyedLookup(
    private val accessor: PropertyAccessor<Any?>,
    private val targetKey: String?,
    private val keyPath: List<String>,
) : (Any?) -> Boolean {
    /**
     * A null value folds to null through getProperty and stays null through asString, so only a
     * null targetKey matches it.
     */
    override fun invoke(value: Any?): Boolean =
        accessor.asString(accessor.getProperty(value, keyPath)) == targetKey
}
