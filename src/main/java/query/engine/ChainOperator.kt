/*
 * Turns events into a left-nested tree of child projections and rebuilds a list of per-child
 * states from that tree. project folds the children's projections so child i sits under "b" with
 * all earlier ones under "a". aggregate unwinds that nesting from the last child back, giving each
 * branch to the matching child's reducer; a child missing from the tree keeps its monoid identity.
 */
package query.engine

import app.expr.CRDTState
import query.model.Event

class ChainOperator(
    private val owner: WindowMonoid<*>,
    private val items: ArrayList<Aggregator<Any?, Any?>>,
    private val results: ArrayList<Aggregator<Any?, Any?>>
) : Aggregator2<List<Any?>, Any?> {
    override fun aggregate(item: CRDTState?, queryContext: QueryContext): List<Any?> {
        // States are nested as {"a": earlier children, "b": child i}; walk from the last child back to the first.
        val states = results.map { it.monoid().identity() }.toMutableList()
        var nestedItem = item
        for (i in results.size - 1 downTo 1) {
            val sourceItem = nestedItem?.let { ResultUtils.extractMap(it) }
            if (sourceItem == null) break
            sourceItem["b"]?.let { states[i] = results[i].reducer().aggregate(it, queryContext) }
            sourceItem["a"]?.let { if (i == 1) states[0] = results[0].reducer().aggregate(it, queryContext) }
            nestedItem = sourceItem["a"]
        }
        return states.toList()
    }

    override fun project(event: Event<Any?>, queryContext: QueryContext): CRDTState? {
        val items = items.map { it.reducer().project(event, queryContext) }
        // Three projections x, y, z give {a: {a: x, b: y}, b: z}, and a null on either side omits
        // that key; reduce needs at least one child.
        return items.reduce { acc, e ->
            val newItem = buildMap {
                if (acc != null) put("a", acc)
                if (e != null) put("b", e)
            }
            CRDTState(newItem)
        }
    }
}
