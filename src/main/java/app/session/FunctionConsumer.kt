/*
 * Adapts a Kotlin function to an RxJava Consumer, discarding its return value.
 */
package app.session

class FunctionConsumer(val mode: Int, val handler: (Any?) -> Any?) : io.reactivex.functions.Consumer<Any> {

    override fun accept(x: Any) {
        handler(x)
    }
}
