/*
 * Turns each upstream item of user id, query states and flag into a triple of those query states,
 * a persisted state and the same flag. The persisted state comes from the synchroniser's store and
 * is used only when its userId matches the item's. Otherwise a new one is built for that user.
 */
package app.state.sync

import arrow.core.None
import arrow.core.Some
import arrow.core.toOption
import com.welredor.android.state.PersistedState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import query.engine.QueryStateMap
import query.engine.QueryStates

internal class PersistedStateUpdateFlow(
  private val delayedQueryStateFlow: Flow<Triple<Pair<String, QueryStates>, Boolean, Any>>,
  private val synchroniser: StateSynchroniserImpl2
) : Flow<Triple<QueryStates, PersistedState, Boolean>> {

  override suspend fun collect(collector: FlowCollector<Triple<QueryStates, PersistedState, Boolean>>) {
    delayedQueryStateFlow.collect(PersistedStateUpdateCollector(collector, synchroniser))
  }

  private class PersistedStateUpdateCollector(
    private val collector: FlowCollector<Triple<QueryStates, PersistedState, Boolean>>,
    private val synchroniser: StateSynchroniserImpl2
  ) : FlowCollector<Triple<Pair<String, QueryStates>, Boolean, Any>> {

    override suspend fun emit(data: Triple<Pair<String, QueryStates>, Boolean, Any>) {
      val userId = data.first.first
      val queryStates = data.first.second
      // The third element of the upstream triple is not read here.
      val sameUserId = data.second

      // Only reuse the persisted state when it belongs to the current user
      val persistedUserState = synchroniser.persistedStateStore.get().toOption()
        .filter { it.userId == userId }

      val persistedState = when(persistedUserState) {
        is None -> {
          // Example: the store holds user "a" and the item is for "b", so "b" gets 0L and an empty
          // QueryStateMap.
          PersistedState(userId, 0L, QueryStateMap(mapOf()))
        }

        is Some -> {
          persistedUserState.value
        }
      }

      collector.emit(Triple(queryStates, persistedState, sameUserId))
    }
  }
}
