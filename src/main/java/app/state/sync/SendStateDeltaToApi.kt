/*
 * Builds a cold flow that, each time it is collected, posts the state's user id, device id, header
 * value and offset through the retry handler and emits the single result.
 */
package app.state.sync

import com.welredor.android.state.PersistedState
import com.welredor.android.state.api.model.StateBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun sendStateDeltaToApi(
  synchroniser: StateSynchroniserImpl2,
  state: PersistedState,
  requestHeaderValue: String,
  runLegacySync: Boolean
): Flow<*> {
  return flow {
    val result = synchroniser.networkErrorHandler.retrySuspending {
      synchroniser.stateApi.synchroniseState(
        StateBody(state.userId, synchroniser.deviceIdProvider.getDeviceId().id, requestHeaderValue, state.offset),
        runLegacySync)
    }
    emit(result)
  }
}
