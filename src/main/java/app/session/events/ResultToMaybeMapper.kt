/*
 * Turns a result into a keyed Maybe, using the mapper to pull out a value that is emitted together
 * with the fixed key.
 */
package app.session.events

import io.reactivex.Maybe
import kotlin.Pair

class ResultToMaybeMapper(@JvmField
                          val key: String,
                          @JvmField
                          val mapper: (Any) -> Any?
) : (Any) -> Maybe<Pair<String, Any>> {

    override operator fun invoke(result: Any): Maybe<Pair<String, Any>> {
        // For example, with key "x", a mapper returning 5 emits ("x", 5), and a mapper returning
        // null completes empty.
        return when (val option = arrow.core.Option.fromNullable(mapper(result))) {
            is arrow.core.None -> {
                Maybe.empty()
            }
            is arrow.core.Some -> {
                Maybe.just(Pair(key, option.value))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
