/*
 * Applies the mapper and casts its result according to kind. Kind 0 and unknown kinds cast to
 * SingleSource, 1 to Boolean and 2 to CompletableSource. A result of any other type fails the
 * cast.
 */
package app.session.events

import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal class SwitchingFunction2(
    private val kind: Int,
    private val mapper: Function1<Any?, Any?>
) : Function<Any, Any> {
    override fun apply(t: Any): Any =
        when (kind) {
            0 -> mapper(t) as SingleSource<*>
            1 -> mapper(t) as Boolean
            2 -> mapper(t) as io.reactivex.CompletableSource
            else -> mapper(t) as SingleSource<*>
        }

}
