/*
 * Lazily builds the info line confirming deletion for the given value.
 */
package app.alias

internal class DeletedIdentityMessage(val identity: String) : Function0<String> {
    override fun invoke() = "Deleted identity for $identity"
}
