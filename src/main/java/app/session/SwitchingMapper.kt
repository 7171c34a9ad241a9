/*
 * Adapts a Kotlin function to an Rx Function, casting its result to Long, MaybeSource or
 * SingleSource by kind.
 */
package app.session

import io.reactivex.functions.Function

internal class SwitchingMapper(
    private val kind: Int,
    private val mapper: Function1<Any?, Any?>,
) : Function<Any?, Any?> {
  override fun apply(t: Any): Any? = when (kind) {
    0 -> mapper(t) as Long?
    1 -> mapper(t) as io.reactivex.MaybeSource<*>?
    else -> mapper(t) as io.reactivex.SingleSource<*>?
  }
}
