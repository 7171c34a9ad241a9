/*
 * Turns stored identity entries into alias identities whose priority is the rank of their original
 * priority group.
 */
package app.alias

import app.entities.IdentityEntry
import com.welredor.android.identify.api.model.AliasIdentity

internal object GroupAliasesToIdentities : (List<IdentityEntry>) -> List<AliasIdentity> {
    override fun invoke(aliases: List<IdentityEntry>): List<AliasIdentity> {
        val map = aliases.groupByTo(LinkedHashMap()) { it.priority }
            .toList()
            .sortedWith(KeyComparator(nullsFirst(naturalOrder())))
        // Each group's index after sorting becomes its priority, with null first; for example,
        // entries with priorities 5, null and 2 get 2, 0 and 1.
        return map.mapIndexed { priority, (_, aliasItems) ->
            aliasItems.map { AliasIdentity(priority, it.tag, it.identity) }
        }.flatten()
    }
}
