/*
 * Adapts a Kotlin function to RxJava. As a Function it casts the result according to its tag; as a
 * Consumer it drops the result.
 */
package app.session.events

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

@Suppress(names = ["IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST"])
class FunctionAdapter(
    private val type: Int,
    private val function: Function1<Any?, Any?>
) : Function<Any?, Any?>, Consumer<Any?> {
    /**
     * Tags 0 and 1 expect a CompletableSource, 2 an ObservableSource, 3 a Pair and any other tag a
     * Triple; any other result type throws ClassCastException.
     */
    override fun apply(it: Any): Any =
        when (type) {
            in 0..1 -> function(it) as io.reactivex.CompletableSource
            2 -> function(it) as io.reactivex.ObservableSource<*>
            3 -> function(it) as Pair<*, *>
            else -> function(it) as Triple<*, *, *>
        }

    override fun accept(t: Any?) {
        function(t)
    }

}
