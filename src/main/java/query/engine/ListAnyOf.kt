package query.engine

internal class ListAnyOf(
    private val resolver: WindowMonoid<Any?>
) : Function1<Any?, Any?> {
    /**
     * Passing true asks combineList for the any-of combination; the argument must be a List.
     */
    override fun invoke(p1: Any?): Any? {
        return resolver.combineList(p1 as List<Any?>, true)
    }
}
