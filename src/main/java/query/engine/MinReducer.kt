/*
 * Returns the smaller of two numbers, widened to Double, so 3 and 2.5 give 2.5.
 */
package query.engine

val MinReducer = { a: Number, b: Number -> kotlin.math.min(a.toDouble(), b.toDouble()) }
