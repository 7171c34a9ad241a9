/*
 * Maps an alias identity to its tag, used when joining log text.
 */
package app.alias

import com.welredor.android.identify.api.model.AliasIdentity

internal object AliasNameMapper : (AliasIdentity) -> String {
    override fun invoke(identity: AliasIdentity): String = identity.tag
}
