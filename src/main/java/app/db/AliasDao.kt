package app.db

import app.entities.IdentityEntry
import io.reactivex.Flowable

/**
 * The aliases table: the identities the alias providers give, by tag.
 */
abstract class AliasDao {
    /** Stores the entries; gives their row ids. */
    abstract fun insert(vararg entries: IdentityEntry): List<Long>

    /** Deletes every entry under [tag]. */
    abstract fun deleteAll(tag: String)

    /** Deletes the entries whose expiry is at or before [time]; gives their tags. */
    abstract fun deleteExpired(time: Long): List<String>

    /** The stored entries, again after each change of the table. */
    abstract fun observeAliases(): Flowable<List<IdentityEntry>>
}
