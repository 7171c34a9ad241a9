package app.expr

/**
 * n is the number of results a step consumes in StateMergeOps.mergeOperations.
 */
sealed interface PathStep {
    val n: Int

    /**
     * Returns a copy of this step with [n] replaced.
     */
    fun withN(n: Int): PathStep

    /**
     * n defaults to 1, and toString shows only n.
     */
    data class MaxOperation(override val n: Int = 1) : PathStep {
        override fun withN(n: Int): PathStep = copy(n = n)

        override fun toString(): String = "Max(n=$n)"
    }

    data class MinOperation(override val n: Int = 1) : PathStep {
        override fun withN(n: Int): PathStep = copy(n = n)

        override fun toString(): String = "Min(n=$n)"
    }

    /**
     * Sealed interface for operations that may have an optional bound.
     */
    sealed interface BoundedOperation : PathStep {
        /**
         * Only AddOperation and MulOperation carry a bound, and it may be null.
         */
        val bound: NumericValue?
    }

    data class AddOperation(
        override val n: Int = 1,
        override val bound: NumericValue? = null
    ) : BoundedOperation {
        override fun withN(n: Int): PathStep = copy(n = n)

        override fun toString(): String = "Add(n=$n, bound=$bound)"
    }

    /**
     * Multiply operation.
     */
    data class MulOperation(
        override val n: Int = 1,
        override val bound: NumericValue? = null
    ) : BoundedOperation {
        override fun withN(n: Int): PathStep = copy(n = n)

        override fun toString(): String = "Mul(n=$n, bound=$bound)"
    }
}
