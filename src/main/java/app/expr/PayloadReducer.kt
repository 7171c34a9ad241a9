/*
 * Copies a state node, normalizing its payload and keeping its commands.
 */
package app.expr

object PayloadReducer : (StateNode) -> StateNode {
    override fun invoke(s: StateNode): StateNode {
        return StateNode(s.commands, s.payload.normalize())
    }
}
