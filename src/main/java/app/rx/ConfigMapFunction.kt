/*
 * Adapts a Kotlin one-argument function to RxJava's Function<Any, Any>. The four typealiases below
 * are other names for this same class.
 */
package app.rx

import io.reactivex.functions.Function

/**
 * Lets a Kotlin function of one argument act as the RxJava Function of a map or flatMap step in
 * the segment sync pipeline; [kind] tells which step it serves and doesn't change the call.
 */
class ConfigMapFunction(val kind: Int, function: Function1<*, *>) : Function<Any, Any> {

    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any?) -> Any

    override fun apply(t: Any): Any = function.invoke(t)
}

typealias ConnectivityMapFunction = ConfigMapFunction

typealias LookupFlatMapFunction = ConfigMapFunction

typealias SessionFlatMapFunction = ConfigMapFunction

typealias StatesFlatMapFunction = ConfigMapFunction
