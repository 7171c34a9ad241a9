/*
 * Adapts a Kotlin function into an Rx Consumer that calls it on each item and discards the result.
 */
package app.session

import io.reactivex.functions.Consumer

internal class ConsumerDispatcher(
    private val kind: Int,
    private val mapper: Function1<Any?, Any?>,
) : Consumer<Any?> {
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
}
