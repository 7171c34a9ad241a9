/*
 * Adapts a one-argument Kotlin function to an RxJava Function, casting its result by kind: 0 to
 * Boolean, 1 to SingleSource, 2 to Triple.
 */
package app.session

import io.reactivex.functions.Function

class MappingFunction2(val kind: Int, val wrapped: Function1<*, *>) :
    Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any {
        val function = wrapped as Function1<Any?, Any?>
        return when (kind) {
            0 -> {
                function.invoke(p1) as Boolean
            }
            1 -> {
                function.invoke(p1) as io.reactivex.SingleSource<*>
            }
            2 -> {
                function.invoke(p1) as Triple<*, *, *>
            }
            else -> {
                function.invoke(p1) as io.reactivex.SingleSource<*>
            }
        }
    }
}
