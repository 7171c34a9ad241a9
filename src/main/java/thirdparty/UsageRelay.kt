/*
 * Declares a processing Completable and a stream of string to string-list maps.
 */
package thirdparty

import io.reactivex.Completable
import io.reactivex.Observable

interface UsageRelay {
    fun process(): Completable
    fun observeUsages(): Observable<Map<String, List<String>>>
}
