package query.engine

class FieldEquals(
    val contentAccessor: PropertyAccessor<Any?>,
    val fieldValue: Any?
) : (Any?) -> Any? {
    override fun invoke(ev: Any?): Any? {
        // Compares with plain equality, so a non-String fieldValue never matches a string.
        return contentAccessor.asString(ev) == fieldValue
    }
}
