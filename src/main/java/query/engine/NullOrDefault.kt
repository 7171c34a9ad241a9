/*
 * Returns true only for an explicit false; both null and true give false.
 */
package query.engine

val NullOrDefault = { b: Boolean? -> b != null && !b }
