package app.expr

internal class MapEntryCollector(
    transform: Command.Mapping.EntryTransform,
    private val target: HashMap<Any, QueryResult2>) : Function2<Any, QueryResult2, Unit> {
    private val transform: Function1<QueryResult2, QueryResult2?> = transform

    override fun invoke(key: Any, node: QueryResult2) {
        // Entries the transform maps to null are left out of the target map rather than stored.
        transform(node)?.let { target[key] = it }
    }
}
