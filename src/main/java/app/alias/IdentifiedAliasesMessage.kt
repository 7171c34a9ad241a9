/*
 * Builds a success log line from a response and aliases pair, listing each sent alias by tag.
 */
package app.alias

import com.welredor.android.identify.api.model.AliasIdentity

internal object IdentifiedAliasesMessage : (Pair<*, *>) -> String {
    override fun invoke(pair: Pair<*, *>): String =
        "Identified user with aliases: " + (pair.second as List<AliasIdentity>).joinToString(", ", transform = AliasNameMapper)
}
