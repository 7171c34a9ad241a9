package app.session

import query.engine.QueryStates

/**
 * Supplies the subject that query states are pushed into.
 */
interface StatesSubjectHolder {
    fun queryStatesSubject(): io.reactivex.subjects.BehaviorSubject<Pair<String, QueryStates>>
}
