/*
 * Wraps a flow of optional state responses so that each value it collects is emitted again, paired
 * with the delayTime given at construction. Nothing runs upstream until collect is called.
 */
package app.state.sync

import arrow.core.Option
import com.welredor.android.state.api.model.StateResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DelayedQueryStateFlow(
  private val queryStateFlow: Flow<Option<StateResponse>>,
  private val delayTime: Long
) : Flow<Pair<Option<StateResponse>, Long>> {

  override suspend fun collect(collector: FlowCollector<Pair<Option<StateResponse>, Long>>) {
    queryStateFlow.collect(DelayedQueryStateCollector(collector, delayTime))
  }

  private class DelayedQueryStateCollector(
    private val collector: FlowCollector<Pair<Option<StateResponse>, Long>>,
    private val age: Long
  ) : FlowCollector<Option<StateResponse>> {

    override suspend fun emit(data: Option<StateResponse>) {
      // The second element is the same constructor value for every item and is not measured per
      // item.
      collector.emit(Pair(data, age))
    }
  }
}
