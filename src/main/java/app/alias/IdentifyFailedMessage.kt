/*
 * Builds the failed-identify log text, reading the user id when invoked and listing the aliases.
 */
package app.alias

import com.welredor.android.identify.api.model.AliasIdentity

internal class IdentifyFailedMessage(
    private val storage: AliasPublisher,
    private val aliases: List<AliasIdentity>,
) : () -> String {
    override fun invoke(): String =
        "Cannot identify aliases (userId: ${storage.userIdStorage.getUserId()}, aliases: ${aliases.toString()}"
}
