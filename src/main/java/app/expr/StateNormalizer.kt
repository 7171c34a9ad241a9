/*
 * Rebuilds a StateNode with its payload normalized and its commands unchanged.
 */
package app.expr

internal object StateNormalizer: (StateNode) -> StateNode {
    override fun invoke(p1: StateNode): StateNode = StateNode(payload = p1.payload.normalize(), commands = p1.commands)
}
