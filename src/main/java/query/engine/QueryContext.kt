package query.engine

// State shared by the expressions while a query is evaluated
interface QueryContext {
    var viewFilters: Map<String, Map<String, Boolean>>
    var currentId: String?
    var viewMetrics: Map<String, Map<String, Map<String, Double>>>
    var viewTags: Map<String, Set<String>>
    var currentView: String?
    var statementHandler: Function3<String, String, String, Unit>

    /**
     * Expressions read time through here so that the source can be replaced.
     */
    fun currentTime(): Long
}
