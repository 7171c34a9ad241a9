package query.engine

internal class ListAllOf(
    private val resolver: WindowMonoid<*>
) : Function1<Any?, Boolean> {
    /**
     * Passing false asks anyMatches for the all-of combination; the argument must be a List.
     */
    override fun invoke(p1: Any?): Boolean {
        return WindowMonoid.anyMatches(p1 as List<Function1<Unit, Boolean>>, false)
    }
}
