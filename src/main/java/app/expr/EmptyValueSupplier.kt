/*
 * Supplies the shared Result.Empty on each call and takes no input.
 */
package app.expr

object EmptyValueSupplier : () -> Result<NumericValue> {
    override operator fun invoke(): Result<NumericValue> = Result.Empty
}
