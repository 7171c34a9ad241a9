/*
 * Adapts a Kotlin function to both an Rx Function and Consumer: accept calls the mapper and drops
 * its result, while apply casts the mapper's result to a type chosen by kind.
 */
package app.session

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

internal class CompositeCallback(
    private val kind: Int,
    private val mapper: Function1<Any?, Any?>,
) : Function<Any?, Any?>, Consumer<Any?> {
  override fun accept(p1: Any?) {
    when (kind) {
      0 -> {
        mapper(p1)
      }
      else -> {
        mapper(p1)
      }
    }
  }

  override fun apply(p1: Any): Any? = when (kind) {
    0 -> mapper(p1) as String?
    1 -> mapper(p1) as String?
    2 -> mapper(p1) as Boolean?
    3 -> mapper(p1) as io.reactivex.CompletableSource?
    else -> mapper(p1) as List<*>?
  }
}
