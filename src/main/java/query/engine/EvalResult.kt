/*
 * Wraps an evaluation outcome as either a number or a boolean, and each form converts to the
 * other.
 */
package query.engine

sealed interface EvalResult {
    fun getNumber(): Number

    fun asBoolean(): Boolean

    data class NumberResult(val value: Number) : EvalResult {
        override fun getNumber(): Number = value

        /**
         * Any nonzero value is true, so 0.5 gives true and 0 gives false.
         */
        override fun asBoolean(): Boolean = value.toDouble() != 0.0
    }

    data class BooleanResult(val value: Boolean) : EvalResult {
        /**
         * true maps to 1 and false maps to 0.
         */
        override fun getNumber(): Number = if (value) 1 else 0

        override fun asBoolean(): Boolean = value
    }
}
