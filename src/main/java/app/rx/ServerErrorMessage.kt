/*
 * Builds a server error message with the endpoint and HTTP code on demand.
 */
package app.rx

internal class ServerErrorMessage(private val endpoint: String, private val httpCode: Int): () -> Any? {

  override fun invoke(): String = "Error $endpoint - server error (Http error: $httpCode)"
}
