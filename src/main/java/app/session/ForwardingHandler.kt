/*
 * Adapts a Kotlin function to RxJava's Function and Consumer interfaces, and kind chooses the type
 * that apply casts the result to.
 */
package app.session

import com.welredor.android.engine.model.LookalikeData
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

class ForwardingHandler(
    val kind: Int,
    val function: Function1<Any, Any>
) : Consumer<Any>, Function<Any, Any> {

    /**
     * Kind 0 returns the result uncast, kinds 1 to 3 cast it, and any other kind expects a
     * CompletableSource. A result of the wrong type throws ClassCastException.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            0 -> function.invoke(t)
            1 -> (function.invoke(t) as io.reactivex.ObservableSource<*>)
            2 -> function.invoke(t) as Long
            3 -> function.invoke(t) as io.reactivex.MaybeSource<*>
            else -> (function.invoke(t) as io.reactivex.CompletableSource)
        }
    }

    /**
     * Every kind invokes function and drops its result.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                function.invoke(t)
            }
            1 -> {
                function.invoke(t)
            }
            else -> {
                val lookalikeData: LookalikeData = LookalikeData(emptyList())
                function.invoke(t)
            }
        }
    }
}
