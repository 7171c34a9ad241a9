/*
 * Builds an unreachable-server message naming the endpoint, on demand.
 */
package app.rx

internal class UnreachableServerMessage(private val endpoint: String) : () -> Any? {

  override fun invoke(): String = "Error $endpoint - unable to reach servers"
}
