/*
 * Reads a triple's third number as whole seconds and returns milliseconds, so 2.9 gives 2000.
 */
package app.state.sync

import java.util.concurrent.TimeUnit

internal object TimeoutSecondsToMillis : (Triple<*, *, Number>) -> Long {
  override fun invoke(p1: Triple<*, *, Number>) = p1.third.let { seconds ->
    TimeUnit.SECONDS.toMillis(seconds.toLong())
  }
}
