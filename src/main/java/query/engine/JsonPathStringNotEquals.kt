package query.engine

// Compares the short hash of the string found at the path with the expected value;
// true when they differ
class JsonPathStringNotEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val expectedValue: String,
    val propertyPath: List<String>
) : (Any?) -> Boolean {

    override fun invoke(ev: Any?): Boolean =
        ev?.let { data ->
            contentAccessor.getProperty(data, propertyPath)?.let {
                // A missing path or a non-string value yields false, so "not equals" is never true
                // for an absent property.
                contentAccessor.asString(it)?.let { actualValue ->
                    PropertyAccessor.shortHash(actualValue) != expectedValue
                } ?: false
            } ?: false
        } ?: false
}
