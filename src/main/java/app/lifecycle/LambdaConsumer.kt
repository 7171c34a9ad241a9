/*
 * Adapts a Kotlin function to an Rx Consumer; both kind branches call action the same way and
 * discard its result.
 */
package app.lifecycle

class LambdaConsumer(
    val kind: Int,
    val action: Function1<Any?, Any?>,
) : io.reactivex.functions.Consumer<Any> {
    override fun accept(value: Any) {
        when (kind) {
            0 -> action(value)
            else -> action(value)
        }
    }
}
