/*
 * Pairs each payload with the stored merge steps in a new StateNode.
 */
package app.expr

internal class ResultWrapper(
    private val merges: List<PathStep>?
) : Function1<Payload, StateNode> {
    override fun invoke(payload: Payload): StateNode {
        return StateNode(merges, payload)
    }
}
