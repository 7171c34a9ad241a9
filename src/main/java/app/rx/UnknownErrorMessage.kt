/*
 * Builds an unknown-error message naming the endpoint, on demand.
 */
package app.rx

internal class UnknownErrorMessage(private val endpoint: String) : () -> Any? {

  override fun invoke(): String = "Error $endpoint - unknown"
}
