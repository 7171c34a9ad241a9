/*
 * Mutable QueryContext whose view maps start empty, whose current id and view start null, and
 * whose statement handler ignores its input until replaced.
 */
package query.engine

class DefaultQueryContext(
    timeSource: () -> Long
) : QueryContext {
    override var currentId: String? = null
    override var currentView: String? = null
    private val currentTimeSupplier: Function0<Long> = timeSource
    override var viewFilters: Map<String, Map<String, Boolean>> = emptyMap()
    override var viewTags: Map<String, Set<String>> = emptyMap()
    override var viewMetrics: Map<String, Map<String, Map<String, Double>>> = emptyMap()
    override var statementHandler: Function3<String, String, String, Unit> = NoOpFunction

    /**
     * Invokes the injected supplier on each call, so successive calls can return different times.
     */
    override fun currentTime(): Long = currentTimeSupplier.invoke()
}
