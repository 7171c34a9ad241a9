/*
 * Exposes one function as RxJava Function, Consumer and Predicate, and kind affects only the cast
 * in apply. accept discards the result, while test requires a Boolean and throws otherwise.
 */
package app.session

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class MultiHandler(
    val kind: Int,
    val function: Function1<Any, Any?>
) : Consumer<Any>, Predicate<Any>, Function<Any, Any> {

    /**
     * Kind 2 and every kind above 3 both expect a MaybeSource. A result of the wrong type throws
     * ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> function.invoke(t) as Any
            1 -> function.invoke(t) as arrow.core.Tuple4<*, *, *, *>
            2 -> function.invoke(t) as io.reactivex.MaybeSource<*>
            3 -> function.invoke(t) as Long
            else -> function.invoke(t) as io.reactivex.MaybeSource<*>
        }
    }

    override fun accept(t: Any) {
        function.invoke(t)
    }

    override fun test(t: Any): Boolean {
        return function.invoke(t) as Boolean
    }
}
