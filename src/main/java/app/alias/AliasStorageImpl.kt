/*
 * Writes identities for a tag through the alias DAO on the RxJava io scheduler, so the caller
 * never waits for the database. None deletes every entry for the tag. Some is validated and
 * truncated, then either inserted or, if its expiry has already passed, answered by deleting the
 * tag's entries. Results and errors go to small handler objects that log or report them.
 */
package app.alias

import app.db.AliasDao
import app.debug.DebugActionListener
import app.errors.ErrorReporter
import app.logging.Logger2
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import java.util.Date

internal class AliasStorageImpl(
    val dao: AliasDao,
    val errorReporter: ErrorReporter,
    val logger: Logger2,
    val persistence: DebugActionListener,
    val scope: CoroutineScope,
    val currentTime: () -> Long) : AliasWriter {

    enum class InsertResult {
        Success,
        Expired
    }

    override fun insert(identity: Option<String>, tag: String, priority: Int?, expiry: Date?) {
        when (identity) {
            is None -> {
                // Removal deletes all rows for the tag. A failure is reported and a success is
                // logged at info level.
                Completable.fromAction {
                    dao.deleteAll(tag)
                }
                    .subscribeOn(Schedulers.io())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onError = DeleteIdentityFailureHandler(this, tag), onComplete = IdentityDeleteFallback(this, tag))
            }
            is Some -> {
                val identityValue = identity.value
                // A null priority means lowest. A negative value throws IllegalArgumentException
                // on the caller's thread, before any database work.
                require(priority == null || priority >= 0) { "Priority must be greater than or equal to zero" }
                // Identity and tag are cut to at most 2048 characters. The handlers below get the
                // truncated values.
                val truncatedIdentity = identityValue.take(2048)
                val truncatedTag = tag.take(2048)
                (if (expiry?.after(Date(currentTime())) != false) {
                    Single.fromCallable(IdentityStoreCallable(this, truncatedTag, truncatedIdentity, priority, expiry))
                        .map { InsertSuccessMapper(it) }
                } else {
                    // An already-expired identity is not stored; the tag's existing entries are
                    // deleted instead. toSingle lets both branches share one subscriber.
                    Completable.fromAction {
                        dao.deleteAll(truncatedTag)
                    }
                        .subscribeOn(Schedulers.io())
                        .toSingle(ExpiredCallable())
                })
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = PersistErrorHandler(this, truncatedTag, truncatedIdentity, priority, expiry),
                        onSuccess = StoreAliasAction(this, truncatedTag, truncatedIdentity, priority, expiry)
                    )
            }
        }
    }
}
