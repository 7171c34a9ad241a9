package app.session

import com.welredor.android.engine.model.LookalikeData
import functional.CombinedInputs
import functional.IntermediateInputs

internal class EngineStateMapper(
    private val engine: SessionService,
) : Function1<Any?, Any?> {
  /**
   * Keeps the engine with the third-party data, lookalikes and segments for the next stage.
   */
  override fun invoke(p1: Any?): Any? {
    val inputs = p1 as CombinedInputs<*, *, *, *, *, *, *, *, *, *>
    return IntermediateInputs(engine, inputs.thirdPartyData as Map<*, *>?, inputs.lookalikes as LookalikeData?, inputs.segments as Pair<*, *>?)
  }
}
