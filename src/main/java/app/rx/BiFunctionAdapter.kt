/*
 * Adapts a Kotlin lambda into an RxJava BiFunction, casting its first argument to Pair.
 */
package app.rx

import io.reactivex.functions.BiFunction

internal class BiFunctionAdapter(private val function: (Pair<*,*>?, Any?) -> Pair<*,*>) : BiFunction<Any?, Any?, Any?> {
  override fun apply(t: Any, u: Any): Any =
    function.invoke(t as Pair<*, *>?, u)
}
