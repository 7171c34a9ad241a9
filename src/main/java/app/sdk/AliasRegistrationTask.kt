package app.sdk

import com.welredor.android.Alias
import arrow.core.Some

/**
 * Writes every alias with its own tag, priority and expiry after resuming settings.
 */
class AliasRegistrationTask(
    private val owner: Sdk,
    private val aliases: List<Alias>
) : (SdkComponents) -> Unit {
    override fun invoke(dependencies: SdkComponents) {
        owner.settings.signalResume()
        // An empty list writes nothing but still resumes settings.
        aliases.forEach { alias ->
            dependencies.aliasWriter.get().insert(
                Some(alias.identity),
                alias.tag,
                alias.priority,
                alias.expiry
            )
        }
    }
}
