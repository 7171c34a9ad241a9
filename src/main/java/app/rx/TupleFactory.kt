package app.rx

/** Pairs a value with its index. */
object TupleFactory: (Any?, Int) -> Pair<Any?, Int> {

    /**
     * Used as an index-zipping function, so each value keeps its position.
     */
    override fun invoke(arg1: Any?, index: Int): Pair<Any?, Int> = Pair<Any?, Int>(arg1, index)
}
