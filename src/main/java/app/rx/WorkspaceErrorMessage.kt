/*
 * Builds a message on demand asking the user to check the workspace id and API key, with the
 * endpoint and HTTP code.
 */
package app.rx

internal class WorkspaceErrorMessage(
  private val endpoint: String,
  private val httpCode: Int
) : () -> Any {

  override fun invoke(): String =
    "Error $endpoint - please check that your workspace id & API key is correct, or contact " +
        "customer support (Http error: $httpCode)"
}
