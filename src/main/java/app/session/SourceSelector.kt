/*
 * Adapts a function to RxJava's Function. It casts the result to CompletableSource for kind 0 and
 * to SingleSource for any other kind.
 */
package app.session

import io.reactivex.functions.Function

class SourceSelector(
    val kind: Int,
    val function: Function1<Any, Any>
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> (function.invoke(t) as io.reactivex.CompletableSource)
            1 -> (function.invoke(t) as io.reactivex.SingleSource<*>)
            else -> (function.invoke(t) as io.reactivex.SingleSource<*>)
        }
    }
}
