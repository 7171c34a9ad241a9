/*
 * Keeps a query state entry only when its activations collection is non-empty.
 */
package query.engine

import com.welredor.queryengine.queries.QueryState

object NonEmptyStateFilter : (Map.Entry<String, QueryState>) -> Boolean {
    override fun invoke(entry: Map.Entry<String, QueryState>): Boolean =
        entry.value.activations.isNotEmpty()
}
