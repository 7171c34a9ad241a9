package app.sdk

import io.reactivex.Observable

/** The segments the query engine finds for the user (ConfigInitAction pairs them with the segment list). */
interface TriggersProvider {
    /** The segment ids of the current query states, each time they change. */
    fun querySegmentsObservable(): Observable<List<String>>
}
