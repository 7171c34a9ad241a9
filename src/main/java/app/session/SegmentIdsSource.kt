/*
 * Contract for a stream pairing a string with a list of strings.
 */
package app.session

import io.reactivex.Observable

interface SegmentIdsSource {
    fun observeSegments(): Observable<Pair<String, List<String>>>
}
