package app.sdk

internal object CohortIntersectionFlow {
    /**
     * others goes first and qs second; keep that order when changing the call.
     */
    fun combine(qs: List<*>, others: List<*>): List<*> = vm.w_2.I(others, qs)

}
