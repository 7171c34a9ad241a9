/*
 * Passes alias provider callbacks on to storage. A new identity is inserted under its tag with no
 * priority or expiry, and a removed one is written as None for that tag. Provider errors go to the
 * error reporter along with the tag.
 */
package app.alias

import app.errors.ErrorReporter
import app.identify.AliasProvider
import arrow.core.None
import arrow.core.Some

internal class AliasProviderListener(
    val aliasStorage: AliasWriter,
    val errorReporter: ErrorReporter) : AliasProvider.Listener {

    override fun onIdentity(tag: String, identity: String) =
        aliasStorage.insert(Some(identity), tag, null, null)

    override fun onIdentityRemoved(tag: String) =
        aliasStorage.insert(None, tag, null, null)

    override fun onError(tag: String, throwable: Throwable) =
        errorReporter.report("Error in alias provider '$tag", throwable)
}
