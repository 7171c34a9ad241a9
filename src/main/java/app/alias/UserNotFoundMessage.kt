/*
 * Log text written when no stored user id is found at construction.
 */
package app.alias

internal object UserNotFoundMessage : () -> String {
    override fun invoke(): String = "USER: not found, generating"
}
