/*
 * Builds an unknown server error message with the endpoint and HTTP code.
 */
package app.rx

internal class UnknownServerErrorMessage(private val endpoint: String, private val httpCode: Int): () -> Any? {

  override fun invoke(): String = "Error $endpoint - unknown server error (Http error: $httpCode)"
}
