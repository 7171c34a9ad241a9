package app.rx

import app.session.events.AttemptListener

/** Passes both parts of a pair to the wrapped listener. */
class PairConsumer(attemptListener: AttemptListener): (Pair<Any?, Int>) -> Unit {

    /**
     * The listener is cast once at construction; a listener that is not a two-argument function
     * fails then.
     */
    val function = attemptListener as (Any?, Int) -> Unit

    override fun invoke(pair: Pair<Any?, Int>): Unit {
        // Order matters: the pair's first part is the value, its second the index.
        function.invoke(pair.first, pair.second as Int)
    }
}
