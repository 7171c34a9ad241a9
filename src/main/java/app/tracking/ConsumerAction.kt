/*
 * Adapts a Kotlin function to an RxJava Consumer; every kind calls it and drops the result.
 */
package app.tracking

import io.reactivex.functions.Consumer

internal class ConsumerAction(
    private val kind: Int,
    private val function: (Any?) -> Any?
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            else -> function(t)
        }
    }
}
