/*
 * Supplies a BehaviorSubject of strings, which replays its latest value to new subscribers.
 */
package app.session

interface StatesSubjectHolder {
    fun queryStatesSubject(): io.reactivex.subjects.BehaviorSubject<String>
}
