/*
 * Turns a list of entries into a timer that fires at the earliest expiry. Entries without an
 * expiry are skipped, and if none are left the result is an empty Flowable.
 */
package app.alias

import app.entities.IdentityEntry
import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

internal class EarliestExpiryFlowable(val dependencies: AliasStorageDependencies) : Function1<List<IdentityEntry>, Any?> {
    override fun invoke(aliases: List<IdentityEntry>) = aliases.mapNotNull(ExpiryMillisMapper)
        .minOrNull()
        .let {
            if (it == null) {
                Flowable.empty<Long>()
            } else {
                // The delay is expiry minus now. Example: expiry 10500 and now 10000 give a 500 ms
                // wait, then 10500 is emitted.
                Flowable.timer(it - dependencies.currentTime(), TimeUnit.MILLISECONDS).map(ConstantLong(it))
            }
        }
}
