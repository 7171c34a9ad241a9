/*
 * Returns the same constant message string every time it is invoked.
 */
package app.errorreporting

object ErrorPublishFailureMessage : () -> String {
    override fun invoke(): String = "Error publishing errors"
}
