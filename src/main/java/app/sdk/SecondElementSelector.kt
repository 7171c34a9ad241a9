/*
 * Returns the EngineState from a pair and discards the first element.
 */
package app.sdk

import state.EngineState

object SecondElementSelector : (Pair<Any?, EngineState>) -> EngineState {

    override fun invoke(pair: Pair<Any?, EngineState>): EngineState = pair.second
}
