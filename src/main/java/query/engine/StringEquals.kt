package query.engine

class StringEquals(val contentAccessor: PropertyAccessor<Any?>, val bound: String) : (Any?) -> Any? {
    override fun invoke(ev: Any?): Any? {
        // A non-string value yields false.
        return contentAccessor.asString(ev)?.let { it == bound } ?: false
    }
}
