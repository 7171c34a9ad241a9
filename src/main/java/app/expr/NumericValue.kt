/*
 * Holds a number as either a Long or a Double, with comparison, addition and multiplication that
 * accept either kind. Each variant's plus and times delegate to NumericOps, which keeps a Long
 * only when both operands are Long and otherwise widens to Double. Comparing across kinds converts
 * the Long side to Double, and max and min are built on that comparison.
 */
package app.expr

/**
 * Numeric value, held either as a whole number or as a floating point number.
 *
 */
sealed interface NumericValue: Comparable<NumericValue>
{
    val value: Number
    operator fun plus(other: NumericValue): NumericValue
    operator fun times(other: NumericValue): NumericValue
    /**
     * On a tie the receiver is kept, so LongValue(2) max DoubleValue(2.0) returns LongValue(2);
     * min behaves the same way.
     */
    infix fun max(other: NumericValue): NumericValue = if (this >= other) this else other
    infix fun min(other: NumericValue): NumericValue = if (this <= other) this else other
    data class LongValue(override val value: Long): NumericValue{

        /**
         * LongValue(3) against DoubleValue(2.5) compares 3.0 with 2.5 and returns a positive
         * result.
         */
        override fun compareTo(other: NumericValue): Int {
            return when(other){
                is DoubleValue -> value.toDouble().compareTo(other.value)
                is LongValue -> value.compareTo(other.value)
            }
        }

        override fun plus(other: NumericValue): NumericValue = NumericOps.add(this, other)

        override fun times(other: NumericValue): NumericValue =
            NumericOps.multiply(this, other)

        override fun toString(): String = "NInt(number=$value)"

    }
    data class DoubleValue(override val value: Double): NumericValue{

        override fun compareTo(other: NumericValue): Int {
            return when(other){
                is DoubleValue -> value.compareTo(other.value)
                is LongValue -> value.compareTo(other.value.toDouble())
            }
        }

        override fun plus(other: NumericValue): NumericValue = NumericOps.add(this, other)

        override fun times(other: NumericValue): NumericValue =
            NumericOps.multiply(this, other)

        override fun toString(): String = "NFloat(number=$value)"

    }
    object NumericOps{
        /**
         * Long plus Long stays Long and wraps on overflow as Kotlin Long arithmetic does, so
         * Long.MAX_VALUE plus 1 gives Long.MIN_VALUE; LongValue(2) plus DoubleValue(0.5) gives
         * DoubleValue(2.5).
         */
        fun add(a: NumericValue, b: NumericValue): NumericValue {
            return when (a){
                is LongValue -> {
                    when(b){
                        is LongValue -> LongValue(a.value + b.value)
                        is DoubleValue -> DoubleValue(a.value + b.value)
                    }
                }
                is DoubleValue -> DoubleValue(a.value + (b as? NumericValue)?.value!!.toDouble())
            }
        }
        /**
         * Multiplication follows the same kind rule as add: LongValue(3) times DoubleValue(1.5)
         * gives DoubleValue(4.5), and two Longs multiply as a Long, wrapping on overflow.
         */
        fun multiply(a: NumericValue, b: NumericValue): NumericValue{
            return when (a){
                is LongValue -> {
                    when(b){
                        is LongValue -> LongValue(a.value * b.value)
                        is DoubleValue -> DoubleValue(a.value * b.value)
                    }
                }
                is DoubleValue -> DoubleValue(a.value * (b as? NumericValue)?.value!!.toDouble())
            }
        }
    }
}
