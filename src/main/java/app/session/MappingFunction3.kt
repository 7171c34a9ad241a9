/*
 * Wraps a mapper as an RxJava Function: kind 0 expects a List, kind 1 a Boolean, and any other
 * kind a MaybeSource.
 */
package app.session

import io.reactivex.functions.Function

class MappingFunction3(
    val kind: Int,
    val mapper: Function1<Any, Any?>
) : Function<Any, Any> {
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> mapper(t) as List<*>
            1 -> mapper(t) as Boolean
            else -> mapper(t) as io.reactivex.MaybeSource<*>
        }
    }
}
