/*
 * Wraps a numeric value as a successful Result.Value.
 */
package app.expr

object ValueWrapper : (NumericValue) -> Result<NumericValue> {
    override operator fun invoke(
        v: NumericValue
    ): Result<NumericValue> = Result.Value(v)
}
