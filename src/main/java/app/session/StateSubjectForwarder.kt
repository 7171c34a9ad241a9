/*
 * Pushes each incoming pair of string and query states into the owner's query-states subject.
 */
package app.session

import query.engine.QueryStates

internal class StateSubjectForwarder(
    private val owner: QueryEngine,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val pair = p1 as Pair<*, *>
    this.owner.queryStatesSubject.onNext(pair as Pair<String, QueryStates>)
    return Unit
  }
}
