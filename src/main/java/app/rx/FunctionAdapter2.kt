package app.rx

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/** Adapts a Kotlin function to RxJava's Consumer and Function; [kind] selects the variant. */
class FunctionAdapter2(val kind: Int, val function: (Any) -> Any) : Consumer<Any>, Function<Any, Any> {

    override fun apply(t: Any): Any {
        return when (kind) {
            // Kind 0 returns the function's result as it is.
            0 -> function.invoke(t)
            // Kinds 1 and others only differ in the checked result type; a wrong type throws
            // ClassCastException.
            1 -> function.invoke(t) as Pair<*, *>
            else -> function.invoke(t) as String
        }
    }

    override fun accept(t: Any) {
        when (kind) {
            // Every kind calls the function the same way and drops its result.
            0 -> function.invoke(t)
            1 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
