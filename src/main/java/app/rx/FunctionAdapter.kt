/*
 * Wraps one Kotlin lambda as an RxJava Consumer and Function: accept discards its result, apply
 * returns it.
 */
package app.rx

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class FunctionAdapter(private val function: (Any?) -> Any?) : Consumer<Any?>, Function<Any?, Any?> {

  override fun accept(p0: Any?) {
    function.invoke(p0)
  }

  override fun apply(t: Any): Any? = function.invoke(t)
}
