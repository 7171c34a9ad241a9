/*
 * Casts each upstream item to a pair of (user id, query states) and a number, then emits that pair
 * with a flag and a third value. It records the user id in the shared lastSentState ref, so each
 * item is compared with the one before it.
 */
package app.state.sync

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import query.engine.QueryStates

internal class QueryStateUpdateFlow(
  private val latestUserStateFlow: Flow<*>,
  private val lastSentState: Ref.ObjectRef<String?>
) : Flow<Triple<Pair<String, QueryStates>, Boolean, Any>> {

  override suspend fun collect(collector: FlowCollector<Triple<Pair<String, QueryStates>, Boolean, Any>>) {
    latestUserStateFlow.collect(QueryStateUpdateCollector(collector, lastSentState))
  }

  @Suppress("UNCHECKED_CAST")
  private class QueryStateUpdateCollector(
    private val collector: FlowCollector<Triple<Pair<String, QueryStates>, Boolean, Any>>,
    private val lastSentState: Ref.ObjectRef<String?>
  ) : FlowCollector<Any?> {

    override suspend fun emit(data: Any?) {
      val input = data as Pair<Pair<String, QueryStates>, Number>

      val state = input.first
      val userId = state.first

      // The flag is true when the user id differs from the last one: null then "a" gives true, "a"
      // then "a" gives false.
      val sameUserId = (userId != lastSentState.element)
      lastSentState.element = userId

      // Example: a changed user emits 0L, and an unchanged user with 5.7 emits 5.
      collector.emit(Triple(state, sameUserId, if (sameUserId) 0L else input.second.toInt()))
    }
  }
}
