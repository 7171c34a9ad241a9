package app.sdk

import query.engine.QueryStates

internal object SecondValueExtractor : Function1<Pair<*, *>, QueryStates> {
  override fun invoke(it: Pair<*, *>): QueryStates {
    // Throws ClassCastException if the second element is not a QueryStates.
    return it.second as QueryStates
  }
}
