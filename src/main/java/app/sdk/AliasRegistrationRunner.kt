/*
 * When invoked, wraps the aliases in an AliasRegistrationTask and hands it to owner.whenReady.
 */
package app.sdk

import com.welredor.android.Alias

class AliasRegistrationRunner(
    private val owner: SdkFacade,
    private val aliases: List<Alias>
) : () -> Unit {
    override fun invoke() {
        val task = AliasRegistrationTask(owner, aliases)
        owner.whenReady(task)
    }
}
