package app.expr

/**
 * Always returns Result.Value of the function applied to the two numbers.
 */
class ValueCombiner(val function: (NumericValue, NumericValue) -> NumericValue) :
    (NumericValue, NumericValue) -> Result<NumericValue> {
    override fun invoke(
        a: NumericValue,
        b: NumericValue
    ): Result<NumericValue> {
        return Result.Value(function.invoke(a, b))
    }
}
