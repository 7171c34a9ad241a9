package app.expr

/**
 * Always returns Result.Value, so the function must produce a value even when either operand is
 * Empty or Error.
 */
class ValueCombiner(val function: (Result<NumericValue>, Result<NumericValue>) -> NumericValue) :
    (Result<NumericValue>, Result<NumericValue>) -> Result<NumericValue> {
    override fun invoke(
        a: Result<NumericValue>,
        b: Result<NumericValue>
    ): Result<NumericValue> {
        return Result.Value(function.invoke(a, b))
    }
}
