/*
 * Log text attached to the throwable when an identify call fails.
 */
package app.alias

internal object PublishErrorMessage : () -> String {
    override fun invoke(): String = "Error publishing alias"
}
