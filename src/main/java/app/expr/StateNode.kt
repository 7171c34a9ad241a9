/*
 * Holds a payload together with an optional list of path-step commands.
 */
package app.expr

data class StateNode(val commands: List<PathStep>?, val payload: Payload)
