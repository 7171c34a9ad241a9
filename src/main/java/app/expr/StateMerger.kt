package app.expr

/**
 * Both nodes are wrapped as Values and combined with the add strategy, so neither side is Empty
 * or Error.
 */
object StateMerger : (StateNode, StateNode) -> Result<StateNode>? {
    override fun invoke(s1: StateNode, s2: StateNode): Result<StateNode>? {
        return StateMergeOps.evaluateMerged(
            MergeStrategy.AddMergeStrategy,
            Result.Value(s1),
            Result.Value(s2),
            null
        )
    }
}
