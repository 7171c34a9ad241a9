package app.expr

/**
 * Both nodes are wrapped as Values and combined with Operator.Sum, so neither side is Empty or
 * Error.
 */
object StateMerger : (StateNode, StateNode) -> Result<StateNode> {
    override fun invoke(s1: StateNode, s2: StateNode): Result<StateNode> {
        return MediaState.combine(
            Operator.Sum,
            first = Result.Value(s1),
            second = Result.Value(s2),
            null
        )
    }
}
