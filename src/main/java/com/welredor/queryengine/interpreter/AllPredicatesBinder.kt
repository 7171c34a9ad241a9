/*
 * Wraps a PropertyAccessor as a plain two-argument function, so an instance can be passed wherever
 * that function type is expected, and each call is forwarded unchanged to its allPredicates.
 */
package com.welredor.queryengine.interpreter

import query.engine.PropertyAccessor
import query.engine.PropertyIdentifier

// Bound reference to the builder's allPredicates
class AllPredicatesBinder(
    private val receiver: PropertyAccessor<*>,
) : (PropertyIdentifier, List<*>) -> Function1<Any?, Boolean> {
    override fun invoke(
        propertyName: PropertyIdentifier,
        predicateNames: List<*>,
    ): Function1<Any?, Boolean> = receiver.allPredicates(propertyName, predicateNames)
}
