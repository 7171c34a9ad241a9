/*
 * Represents an outcome as a value, an empty marker or an error message. Mapping transforms only
 * values and passes empty and error through unchanged. ResultCombiner merges two outcomes under a
 * MergeStrategy, with special rules for the remove strategy and a caller-supplied function for two
 * values.
 */
package app.expr


sealed interface Result<out A> {
    fun value(): A?

    fun <B> map(l: (A) -> B): Result<B>

    object ResultMapper {
        fun <A, B> map(result: Result<A>, l: (A) -> B): Result<B> = when (result) {
            is Empty -> result
            is Error -> result
            is Value<A> -> Value(l(result.v))
            else -> throw NoWhenBranchMatchedException()
        }
    }

    object ResultCombiner {
        // With the remove (diff) strategy two errors keep the greater one, equal errors are
        // merged, and an empty operand on either side short-circuits.
        fun <A> combine(
            op: MergeStrategy,
            first: Result<A>,
            second: Result<A>,
            combine: (A, A) -> Result<A>
        ): Result<A> {
            if (op == MergeStrategy.RemoveMergeStrategy && first is Error && second is Error && first.error > second.error) {
                return first
            } else if (op == MergeStrategy.RemoveMergeStrategy && first is Error && second is Error && first.error < second.error) {
                return Empty
            } else if (op == MergeStrategy.RemoveMergeStrategy && second is Empty) {
                return first
            } else if (op == MergeStrategy.RemoveMergeStrategy && first is Empty) {
                return Empty
            } else if (first is Value<A>) {
                return if (second is Value<A>) combine(
                    first.v, second.v
                ) else if (second is Empty) first else if (second is Error) second else throw NoWhenBranchMatchedException()
            } else if (first is Empty) {
                // Outside the remove strategy, an empty first operand returns the second as it is.
                return second
            } else if (first is Error) {
                // Two errors not settled above are merged by concatenating their messages, so "x"
                // and "x" give "xx". An error against a value or empty keeps the first error.
                return if (second is Error) {
                    val l = first.error + second.error
                    Error(l)
                } else {
                    first
                }
            } else
                throw NoWhenBranchMatchedException()
        }
    }

    data class Value<A>(val v: A) : Result<A> {
        override fun value(): A {
            return v
        }

        override fun <B> map(l: (A) -> B): Result<B> {
            return ResultMapper.map(this, l)
        }
    }

    object Empty : Result<Nothing> {
        val EMPTY: Empty get() = this

        override fun value(): Nothing? {
            return null
        }

        override fun <B> map(l: (Nothing) -> B): Result<B> {
            return ResultMapper.map(this, l)
        }
    }

    data class Error(val error: String) : Result<Nothing> {
        override fun value(): Nothing? {
            return null
        }

        override fun <B> map(l: (Nothing) -> B): Result<B> {
            return ResultMapper.map(this, l)
        }
    }
}
