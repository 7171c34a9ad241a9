/*
 * The read-only view of an event that the engine's predicates and reducers use: a name plus path
 * lookups.
 */
package query.model

/**
 * An event as the queries read it: the value at a path of its fields (for example ["name"] or
 * ["properties", "segment_number"]), or null when the path leads nowhere.
 */
interface Event<out P> {
    /**
     * QuerySetEvaluator picks query groups by this name, and PropertyAccessor's Item reads it from
     * a "name" member.
     */
    val name: String

    fun valueAt(path: List<String>): P?

    /** The value at [path] in its plain form (String, Number, Boolean, Map, List), not as P. */
    fun rawValueAt(path: List<String>): Any?
}
