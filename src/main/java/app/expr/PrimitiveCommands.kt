/*
 * Wraps a list of path steps as an inline value type.
 */
package app.expr

@JvmInline
value class PrimitiveCommands(val commands: List<PathStep>)
