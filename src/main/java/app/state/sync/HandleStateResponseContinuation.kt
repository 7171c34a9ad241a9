/*
 * Applies the outcome of one sync to local storage. With no response, only the query states are
 * updated and the old offset is kept. With a response, its offset is persisted first, then the
 * external-state update result runs on the engine scheduler and is stored against the user id.
 */
package app.state.sync

import app.session.EngineApi
import app.session.EngineScheduler
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.model.StateResponse
import query.engine.QueryStates
import kotlinx.coroutines.rx2.asCoroutineDispatcher
import kotlinx.coroutines.withContext

internal suspend fun handleStateResponse(
    synchroniser: StateSynchroniserImpl2,
    persistedState: PersistedState,
    result: Option<StateResponse>,
    owner: EngineApi,
    label: QueryStates,
    engineScheduler: EngineScheduler,
) {
    val states = synchroniser.persistedStateStore
    when (result) {
        is None -> states.set(PersistedState(persistedState.userId, persistedState.offset, label))
        is Some -> {
            // Destructuring Some yields the wrapped StateResponse.
            val (response) = result
            states.set(PersistedState(persistedState.userId, response.offset, label))
            // The block's result is cast to String, so a non-String result fails here with a
            // ClassCastException.
            val s = withContext(
                engineScheduler.engineScheduler().asCoroutineDispatcher(),
                trackedExternalStateUpdate(synchroniser, owner, response)
            ) as String
            val userStore = synchroniser.userStore
            userStore.set(persistedState.userId to s)
        }
    }
}
