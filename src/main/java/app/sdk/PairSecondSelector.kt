/*
 * Extracts the StateMap from a pair, dropping its string key.
 */
package app.sdk

import query.engine.StateMap

object PairSecondSelector : Function1<Pair<String, StateMap>, StateMap> {
    override fun invoke(it: Pair<String, StateMap>): StateMap {
        return it.second
    }
}
