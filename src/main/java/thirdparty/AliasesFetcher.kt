/*
 * Turns a map of current aliases into fetched alias lists, each tagged API or CACHE.
 */
package thirdparty

import io.reactivex.Observable

interface AliasesFetcher {

    enum class Origin { API, CACHE }

    fun fetchAliases(currentAliases: Map<String, String>): Observable<Pair<Map<String, List<String>>, Origin>>
}
