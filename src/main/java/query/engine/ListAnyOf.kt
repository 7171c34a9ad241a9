package query.engine

internal class ListAnyOf(
    private val resolver: WindowMonoid<*>
) : Function1<Any?, Boolean> {
    /**
     * Passing true asks anyMatches for the any-of combination; the argument must be a List.
     */
    override fun invoke(p1: Any?): Boolean {
        return WindowMonoid.anyMatches(p1 as List<Function1<Unit, Boolean>>, true)
    }
}
