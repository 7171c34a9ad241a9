package app.rx

/** Selects the first element of a pair. */
object FirstSelector: (Pair<*, *>) -> Any? {

    /**
     * Discards the second element, such as an index added by TupleFactory.
     */
    override operator fun invoke(arg: Pair<*, *>): Any? = arg.first
}
