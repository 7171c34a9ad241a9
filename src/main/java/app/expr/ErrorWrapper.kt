/*
 * Wraps the given string unchanged as a Result.Error message.
 */
package app.expr

object ErrorWrapper : (String) -> Result<NumericValue> {
    override fun invoke(o: String): Result<NumericValue> {
        return Result.Error(o)
    }
}
