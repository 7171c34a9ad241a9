package app.expr

class PayloadDiffer(val context: ExprContext, val schema: List<PathStep>?)
    : Function2<StateNode, StateNode, Result<*>> {
    override fun invoke(a: StateNode, b: StateNode): Result<*>{
        val aCmd = a.commands
        val bCmd = b.commands

        val cmdMatching = when{
            // Command lists match only at equal length, pairing each step with an equal step or
            // with a Key of the same class where either side has a null value.
            aCmd != null && bCmd != null -> aCmd.size == bCmd.size && aCmd.zip(bCmd)
                .all { (a, b) -> a == b || (a is PathStep.Key && b is PathStep.Key
                        && a.javaClass == b.javaClass && (a.value == null || b.value == null)) }
            aCmd == null && bCmd == null -> true
            else -> false
        }

        return if (cmdMatching){
            val newCmd = if (aCmd != null && bCmd != null){
                // Per position, a's step is kept when the steps are equal or a's step is a Key
                // with a non-null value; otherwise b's step fills in, so a null Key in a takes b's
                // concrete step.
                aCmd.zip(bCmd){ aSel, bSel ->
                    if (aSel != bSel && !(aSel is PathStep.Key && aSel.value != null)) bSel
                    else aSel
                }
            } else null

            // When neither node has commands, the schema given at construction is used as the path
            // instead.
            val replacerPath = newCmd ?: schema
            val posResult = when {
                // StringGroup payloads are combined with NumberCombiner and NumberGroup payloads
                // with StringCombiner; the pairing is as written here.
                a.payload is Payload.StringGroup && b.payload is Payload.StringGroup -> {
                    MediaState.combineValues(a.payload.value, b.payload.value,
                        NumberCombiner(context, replacerPath))
                        .map{ result -> NumberToValueMapper(result) }
                }
                a.payload is Payload.NumberGroup && b.payload is Payload.NumberGroup -> {
                    MediaState.combineValues(a.payload.value, b.payload.value,
                        StringCombiner(context, replacerPath))
                        .map{StringToValueMapper(it)}
                }
                a.payload is Payload.Tuple && b.payload is Payload.Tuple -> {
                    val list= MediaState.combineTuples(context, replacerPath ?: emptyList(), a.payload.elements, b.payload.elements)

                    //slice after the last non-empty index
                    val lastIndexNotEmpty = list.indexOfLast{it !is Result.Empty}
                    // Trailing Empty results are dropped, e.g. [v, Empty, w, Empty, Empty] becomes
                    // [v, Empty, w]; an all-Empty list becomes an empty tuple.
                    val slicedList = if (lastIndexNotEmpty >= 0) {
                        list.take(lastIndexNotEmpty + 1)
                    } else emptyList()

                    Result.Value(Payload.Tuple(slicedList))
                }
                else -> Result.Error("non matching payloads")
            }
            posResult.map{
                // The path rewrite is applied only when combining succeeded; with null commands
                // PathReplacer receives null.
                PathReplacer(newCmd)(it)
            }
        } else{
            // Any mismatch in command count or step kind ends here, before payloads are looked at.
            Result.Error("Non matching primitive strings")
        }
    }
}
