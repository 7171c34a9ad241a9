/*
 * Lazily supplies the fixed text logged when alias expiry handling fails.
 */
package app.alias

internal object AliasExpiryErrorMessage : Function0<String> {
    override fun invoke() = "Error while handling alias expiry"
}
