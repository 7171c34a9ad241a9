/*
 * Passes each value to the wrapped Kotlin function and discards the result, whatever the kind.
 */
package app.session

import io.reactivex.functions.Consumer

class SimpleConsumer(val kind: Int, val wrapped: Function1<*, *>) : Consumer<Any> {
    @Suppress("UNCHECKED_CAST")
    @Throws(java.lang.Exception::class)
    override fun accept(p1: Any) {
        (wrapped as Function1<Any?, Any?>).invoke(p1)
    }

}
