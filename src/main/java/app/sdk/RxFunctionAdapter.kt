/*
 * Packs three unrelated RxJava mappings into one Function chosen by type: 0 applies a stored
 * function and requires a CompletableSource result, 1 loads the incoming live item into the stored
 * activity through MediaLoader, and any other value pairs the incoming TokenState with a
 * TokenError wrapping the stored throwable.
 */
package app.sdk

import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import it.obvara.tg5.activity.StreamingActivtiy
import it.obvara.tg5.bean.section.live.LiveItemResponse as PlayerItem
import it.mediaset.lab.sdk.internal.auth.TokenError
import it.mediaset.lab.sdk.internal.auth.TokenState
import jl.MediaLoader

internal class RxFunctionAdapter(private val type: Int, private val target: Any) : Function<Any, Any> {

  @Suppress("UNCHECKED_CAST")
  override fun apply(t: Any): Any {
    return when (this.type) {
      // A result that is not a CompletableSource throws ClassCastException.
      0 -> (this.target as (Any) -> Any).invoke(t) as CompletableSource
      1 -> {
        val activity = this.target as StreamingActivtiy
        val item = t as PlayerItem
        MediaLoader.getInstance().load(item, activity)
      }
      else -> {
        val error = this.target as Throwable
        val state = t as TokenState
        androidx.core.util.Pair(state, TokenError(error))
      }
    }
  }
}
