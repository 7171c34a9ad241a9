/*
 * Multiplies two numbers as Double, so 3 and 4 give 12.0.
 */
package query.engine

val MultiplyReducer = { a: Number, b: Number -> a.toDouble() * b.toDouble() }
