/*
 * Serves one Kotlin function as both RxJava Function and Consumer. apply casts the result by kind:
 * 0 MaybeSource, 1 Triple, 2 List, 3 Long, anything else SingleSource; a mismatch throws
 * ClassCastException.
 */
package app.session

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class SwitchAdapter(val kind: Int, val wrapped: Function1<*, *>) :
    Consumer<Any>, Function<Any, Any> {
    @Suppress("UNCHECKED_CAST")
    override fun apply(p1: Any): Any {
        val function = wrapped as Function1<Any?, Any?>
        return when (kind) {
            0 -> {
                function.invoke(p1) as io.reactivex.MaybeSource<*>
            }
            1 -> {
                function.invoke(p1) as Triple<*, *, *>
            }
            2 -> {
                function.invoke(p1) as List<*>
            }
            3 -> {
                function.invoke(p1) as Long
            }
            else -> {
                function.invoke(p1) as io.reactivex.SingleSource<*>
            }
        }
    }

    /**
     * accept ignores kind and drops the function's result.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(java.lang.Exception::class)
    override fun accept(p1: Any) {
        (wrapped as Function1<Any?, Any?>).invoke(p1)
    }
}
