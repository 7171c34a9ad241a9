package app.expr

internal  object MultiplyCombiner: Function2<StateNode, StateNode, Result<StateNode>?> {
    /**
     * Both nodes are wrapped as Values and combined under the min (join) strategy with no schema.
     */
    override fun invoke(p1: StateNode, p2: StateNode): Result<StateNode>?
    = StateMergeOps.evaluateMerged(MergeStrategy.MinMergeStrategy, Result.Value(p1), Result.Value(p2), null)
}
