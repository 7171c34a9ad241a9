/*
 * Adapts a Kotlin function to an Rx Function, casting the result by kind: 0 to List, 1 to Int, any
 * other kind to CompletableSource. A result of another type throws inside apply.
 */
package app.lifecycle

class MappingFunction(
    val kind: Int,
    val mapper: Function1<Any?, Any?>,
) : io.reactivex.functions.Function<Any, Any> {
    override fun apply(value: Any): Any? {
        return when (kind) {
            0 -> mapper(value) as List<*>
            1 -> mapper(value) as Int
            else -> mapper(value) as io.reactivex.CompletableSource
        }
    }
}
