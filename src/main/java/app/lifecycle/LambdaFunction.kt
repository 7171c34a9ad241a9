/*
 * Adapts a Kotlin function to an Rx Function, casting the result by kind: 0 to Boolean, 1 and 2 to
 * ObservableSource, any other kind to Publisher. A result of the wrong type throws inside apply.
 */
package app.lifecycle

class LambdaFunction(
    val kind: Int,
    val function: Function1<Any?, Any?>,
) : io.reactivex.functions.Function<Any, Any> {
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> function(value) as Boolean
            1 -> function(value) as io.reactivex.ObservableSource<*>
            2 -> function(value) as io.reactivex.ObservableSource<*>
            else -> function(value) as org.reactivestreams.Publisher<*>
        }
    }
}
