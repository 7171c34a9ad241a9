package query.model

/**
 * An event as the queries read it: the value at a path of its fields (for example ["name"] or
 * ["properties", "segment_number"]), or null when the path leads nowhere.
 */
interface Event<P> {
    fun valueAt(path: List<String>): P?
}
