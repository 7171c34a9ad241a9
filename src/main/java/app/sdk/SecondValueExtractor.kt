package app.sdk

import query.engine.QueryState

internal object SecondValueExtractor : Function1<Pair<*, *>, QueryState> {
  override fun invoke(it: Pair<*, *>): QueryState {
    // Throws ClassCastException if the second element is not a QueryState.
    return it.second as QueryState
  }
}
