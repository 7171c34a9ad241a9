/*
 * Runs with the SDK components: it signals resume on the owner's settings, then inserts each alias
 * through the alias writer.
 */
package app.sdk

import com.welredor.android.Alias
import f7.d_2

class AliasRegistrationTask(
    private val owner: SdkFacade,
    private val aliases: List<Alias>
) : (SdkComponents) -> Unit {
    override fun invoke(dependencies: SdkComponents) {
        owner.settings.signalResume()
        // An empty list inserts nothing.
        aliases.forEach { alias ->
            dependencies.aliasWriter.get().insert(
                d_2(alias.identity),
                alias.tag,
                alias.priority,
                alias.expiry
            )
        }
    }
}
