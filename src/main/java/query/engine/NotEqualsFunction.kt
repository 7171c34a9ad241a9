/*
 * Compares case-sensitively and accepts a null `expected`. A null event passes null to `asString`.
 */
package query.engine

import query.model.Event

class NotEqualsFunction(
    val extractor: PropertyAccessor<Any?>,
    val expected: String?,
    val path: List<String>,
) : Function1<Any?, Boolean> {
    override fun invoke(p1: Any?): Boolean {
        return extractor.asString((p1 as Event<*>?)?.valueAt(path)) != expected
    }
}
