/*
 * Declares a step taking an initial string and segment-list pair plus a session service.
 */
package thirdparty

import app.session.SessionService
import io.reactivex.Completable

interface Processor {
    fun process(initialQuerySegments: Pair<String, List<String>>, sessionSegmentsSubject: SessionService): Completable
}
