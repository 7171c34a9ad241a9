/*
 * Merges two state nodes only when their command lists line up: it first builds a merged command
 * list, then combines payloads of the same kind through StateMergeOps. The merged payload is
 * finally passed through a ResultWrapper built from the merged commands. The merge strategy and
 * schema given at construction are handed on to the payload merges.
 */
package app.expr

class PayloadDiffer(val context: MergeStrategy, val schema: List<PathStep>?)
    : Function2<StateNode, StateNode, Result<StateNode>> {
    override fun invoke(a: StateNode, b: StateNode): Result<StateNode>{
        val aCmd = a.commands
        val bCmd = b.commands

        val cmdMatching = when{
            // Lists match at equal length when each pair of steps is equal, or is two
            // BoundedOperations of one class with at least one null bound; bounds 5 and 6 of one
            // class do not match unless the steps are equal.
            aCmd != null && bCmd != null -> aCmd.size == bCmd.size && aCmd.zip(bCmd)
                .all { (a, b) -> a == b || (a is PathStep.BoundedOperation && b is PathStep.BoundedOperation
                        && a.javaClass == b.javaClass && (a.bound == null || b.bound == null)) }
            aCmd == null && bCmd == null -> true
            else -> false
        }

        return if (cmdMatching){
            val newCmd = if (aCmd != null && bCmd != null){
                // A step that is a BoundedOperation with a non-null bound wins at its position,
                // otherwise b's differing step is taken: a's X(5) with b's X(null) keeps X(5), and
                // a's X(null) with b's X(5) takes X(5).
                aCmd.zip(bCmd){ aSel, bSel ->
                    if (aSel != bSel && !(aSel is PathStep.BoundedOperation && aSel.bound != null)) bSel
                    else aSel
                }
            } else null

            // newCmd is null only when both nodes had no commands, so the schema is used just in
            // that case.
            val replacerPath = newCmd ?: schema
            // Payloads of different kinds, or of kinds other than these three, give an Error.
            val posResult = when {
                // StringGroup payloads are combined with ContextMergeFunction and NumberGroup
                // payloads with PairContextMergeFunction; each keeps its group type.
                a.payload is Payload.StringGroup && b.payload is Payload.StringGroup -> {
                    StateMergeOps.mergeStates(a.payload.value, b.payload.value,
                        ContextMergeFunction(context, replacerPath))
                        .map{ result -> BoundToAddMapper(result) }
                }
                a.payload is Payload.NumberGroup && b.payload is Payload.NumberGroup -> {
                    StateMergeOps.mergeStates(a.payload.value, b.payload.value,
                        PairContextMergeFunction(context, replacerPath))
                        .map{AddToResultMapper(it)}
                }
                a.payload is Payload.Tuple && b.payload is Payload.Tuple -> {
                    val list= StateMergeOps.mergeOperations(context, replacerPath ?: emptyList(), a.payload.value, b.payload.value)

                    //slice after the last non-empty index
                    val lastIndexNotEmpty = list.indexOfLast{it !is Result.Empty}
                    // Trailing Empty results are dropped, so [Value, Empty, Empty] becomes
                    // [Value], and an all-Empty list becomes an empty Tuple.
                    val slicedList = if (lastIndexNotEmpty >= 0) {
                        list.take(lastIndexNotEmpty + 1)
                    } else emptyList()

                    Result.Value<Payload>(Payload.Tuple(slicedList))
                }
                else -> Result.Error("non matching payloads")
            }
            posResult.map{
                // newCmd is null here when neither input had commands.
                ResultWrapper(newCmd)(it)
            }
        } else{
            // A null list paired with a non-null one, or any step mismatch, fails without looking
            // at payloads.
            Result.Error("Non matching primitive strings")
        }
    }
}
