/*
 * Log text written when a fresh user id is generated.
 */
package app.alias

internal object NewUserMessage : () -> String {
    override fun invoke(): String = "USER: new user"
}
