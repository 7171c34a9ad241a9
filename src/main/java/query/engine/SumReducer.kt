/*
 * Adds two numbers as Double, so 2 and 3 give 5.0.
 */
package query.engine

val SumReducer = { a: Number, b: Number -> a.toDouble() + b.toDouble() }
