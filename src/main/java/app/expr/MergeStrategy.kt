/*
 * Combines two merge candidates: whole state results, or lists of numeric results under a path
 * step. Add and Min strategies keep whichever state is present when the other is null. Remove
 * yields null when the first is null. In list merges, Add and Mul steps work pair by pair, while
 * Max and Min steps pick a whole list by lexicographic order. Remove turns losing lists or
 * elements into Empty results, and any other step type throws NoWhenBranchMatchedException.
 */
package app.expr

public sealed interface MergeStrategy {
    public object AddMergeStrategy: MergeStrategy{
        /**
         * resultCombiner runs only when both sides exist, so it never receives null; two nulls
         * give null.
         */
        override fun merge(key: Result<StateNode>?, value: Result<StateNode>?, resultCombiner: ResultCombiner): Result<StateNode>? = when {
            key == null -> value
            value == null -> key
            else -> resultCombiner(key, value)
        }

        /**
         * zip stops at the shorter list, so unmatched tail elements are dropped. Add steps sum
         * each pair and Mul steps multiply it, then apply max with the bound when one is set. Max
         * steps take value only when key sorts strictly lower; Min steps use MinOrderComparator
         * instead.
         */
        override fun mergeLists(
            op: PathStep,
            key: List<Result<NumericValue>>,
            value: List<Result<NumericValue>>
        ): List<Result<NumericValue>> = if (op is PathStep.AddOperation) key.zip(value) { d, i ->
            Result.ResultCombiner.combine(this, d, i, ValueCombiner { a, b ->
                @Suppress("UNCHECKED_CAST")
                (op.bound?.let { (a + b) max it } ?: (a + b)) as NumericValue
            })
        } else if (op is PathStep.MulOperation) key.zip(value) { d, i ->
            Result.ResultCombiner.combine(this, d, i, ValueCombiner { a, b ->
                @Suppress("UNCHECKED_CAST")
                (op.bound?.let { (a * b) max it } ?: (a * b)) as NumericValue
            })
        } else if (op is PathStep.MaxOperation) if (compareLexicographically(key, value, resultOrder) < 0) value else key
        else if (op is PathStep.MinOperation) if (compareLexicographically(key, value, MinOrderComparator()) > 0) value else key
        else throw NoWhenBranchMatchedException()
    }

    public object MinMergeStrategy: MergeStrategy{
        override fun merge(key: Result<StateNode>?, value: Result<StateNode>?, resultCombiner: ResultCombiner): Result<StateNode>? = when {
            key == null -> value
            value == null -> key
            else -> resultCombiner(key, value)
        }

        /**
         * Add and Mul steps both take the smaller of each pair before applying the bound, so the
         * step kind does not change the arithmetic here.
         */
        override fun mergeLists(
            op: PathStep,
            key: List<Result<NumericValue>>,
            value: List<Result<NumericValue>>,
        ): List<Result<NumericValue>> = if (op is PathStep.AddOperation) key.zip(value) { d, i ->
            Result.ResultCombiner.combine(this, d, i, ValueCombiner { a, b ->
                @Suppress("UNCHECKED_CAST")
                (op.bound?.let { it max (a min b) } ?: (a min b)) as NumericValue
            })
        } else if (op is PathStep.MulOperation) key.zip(value) { d, i ->
            Result.ResultCombiner.combine(this, d, i, ValueCombiner { a, b ->
                @Suppress("UNCHECKED_CAST")
                (op.bound?.let { it max (a min b) } ?: (a min b)) as NumericValue
            })
        } else if (op is PathStep.MaxOperation) if (compareLexicographically(key, value, resultOrder) < 0) value else key
        else if (op is PathStep.MinOperation) if (compareLexicographically(key, value, MinOrderComparator()) > 0) value else key
        else throw NoWhenBranchMatchedException()
    }

    public object RemoveMergeStrategy: MergeStrategy{
        /**
         * A null key yields null even when value is present.
         */
        override fun merge(key: Result<StateNode>?, value: Result<StateNode>?, resultCombiner: ResultCombiner): Result<StateNode>? = when {
            key == null -> null
            value == null -> key
            else -> resultCombiner(key, value)
        }

        /**
         * Min and Max are tested before BoundedOperation, so those steps never take the
         * element-wise branch. Example for a Min step: key [1,5] against value [1,5] compares
         * equal, so the result is [Empty, Empty].
         */
        override fun mergeLists(
            op: PathStep,
            key: List<Result<NumericValue>>,
            value: List<Result<NumericValue>>,
        ): List<Result<NumericValue>> = if (op is PathStep.MinOperation) if (compareLexicographically(key, value, resultOrder) >= 0) value.map { Result.Empty.EMPTY } else key else if (op is PathStep.MaxOperation) if (compareLexicographically(key, value, resultOrder) <= 0) value.map { Result.Empty.EMPTY } else key else if (op is PathStep.BoundedOperation) key.zip(value){
            d,i ->
            // Clamp the value against the bound before comparing it with the other side.
            var current = d
            // Elements whose value() is null skip the clamp.
            if (op.bound != null && current.value() != null) {
                current = Result.Value(current.value()!! max op.bound!!)
            }
            // compareValues orders null first, so an element with no value is always at or below
            // its partner and becomes Empty.
            if (resultOrder.compare(current, i) <= 0) Result.Empty.EMPTY else current
        } else throw NoWhenBranchMatchedException()
    }

    public fun merge(key: Result<StateNode>?, value: Result<StateNode>?, resultCombiner: ResultCombiner): Result<StateNode>?

    public fun mergeLists(op: PathStep, key: List<Result<NumericValue>>, value: List<Result<NumericValue>>): List<Result<NumericValue>>
}

/**
 * Orders results by value, with a null value before any non-null one.
 */
private val resultOrder: Comparator<Result<NumericValue>> = Comparator { first, second -> compareValues(first.value(), second.value()) }

// Compares two lists element by element; a list that is a prefix of the other sorts first.
private fun <T> compareLexicographically(first: List<T>, second: List<T>, comparator: Comparator<in T>): Int {
    if (first === second) return 0
    var left = first
    var right = second
    while (left.isNotEmpty()) {
        if (right.isEmpty()) return 1
        val result = comparator.compare(left.first(), right.first())
        if (result != 0) return result
        left = left.drop(1)
        right = right.drop(1)
    }
    // Example: [1,2] against [1,2,3] ties on both shared elements, and right still holds 3, so -1
    // is returned.
    return if (right.isEmpty()) 0 else -1
}
