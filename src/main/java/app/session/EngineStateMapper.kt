/*
 * Reduces the ten-field sync tuple to the engine plus its sixth, seventh and eighth fields:
 * third-party data, lookalike data and segments pair.
 */
package app.session

import com.welredor.android.engine.model.LookalikeData
import arrow.core.Tuple10
import arrow.core.Tuple4

internal class EngineStateMapper(
    private val engine: SessionService,
) : Function1<Any?, Any?> {
  override fun invoke(p1: Any?): Any? {
    val inputs = p1 as Tuple10<*, *, *, *, *, *, *, *, *, *>
    return Tuple4(engine, inputs.sixth as Map<*, *>?, inputs.seventh as LookalikeData?, inputs.eighth as Pair<*, *>?)
  }
}
