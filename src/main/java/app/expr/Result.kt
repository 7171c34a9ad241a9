package app.expr

import com.google.android.gms.internal.ads.c22
import com.google.android.gms.internal.ads.ch_2

/**
 * Three cases: Value carries data, while Empty and Error carry none, so value() is null for both.
 */
sealed interface Result<out A> {
    fun value(): A?

    fun <B> map(l: (A) -> B): Result<B>

    object ResultMapper {
        // Empty and Error pass through untouched; only a Value has the mapping function applied.
        fun <A, B> map(result: Result<A>, l: (A) -> B): Result<B> = when (result) {
            is Empty -> result
            is Error -> result
            is Value<A> -> Value(l(result.v))
            else -> throw c22()
        }
    }

    object ResultCombiner {
        // With Operator.Min two errors keep the greater one, equal errors are merged,
        // and an empty operand on either side short-circuits.
        fun <A> combine(
            op: Operator,
            first: Result<A>,
            second: Result<A>,
            combine: (A, A) -> Result<A>
        ): Result<A> {
            // The Min rules run before the general ones, so their order decides which operand
            // wins.
            if (op == Operator.Min && first is Error && second is Error && first.error > second.error) {
                return first
            } else if (op == Operator.Min && first is Error && second is Error && first.error < second.error) {
                // With Min, a smaller first error drops both errors and gives Empty.
                return Empty
            } else if (op == Operator.Min && second is Empty) {
                return first
            } else if (op == Operator.Min && first is Empty) {
                return Empty
            } else if (first is Value<A>) {
                // A Value absorbs an Empty partner; an Error partner wins over the Value.
                return if (second is Value<A>) combine(
                    first.v, second.v
                ) else if (second is Empty) first else if (second is Error) second else throw c22()
            } else if (first is Empty) {
                // An Empty first operand yields the second as it is, whatever its kind.
                return second
            } else if (first is Error) {
                return if (second is Error) {
                    // Two errors outside the Min rules are merged into one message by this call.
                    val l = ch_2.p(first.error, second.error) as String
                    Error(l)
                } else {
                    first
                }
            } else
                throw c22()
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
