/*
 * Keeps the user id in three places: a keyed preference, an in-memory field and a BehaviorSubject.
 * Construction loads the stored id. If none is stored, it generates one and saves it through
 * setUserId, so the field and subject have a value before any caller reads them. Later writes also
 * go through setUserId, which updates the preference, then the field, then the subject.
 */
package app.alias

import app.logging.Logger2
import app.rx.KeyedDataStore
import app.rx.KeyedStore
import app.sdk.RandomUuidGenerator
import arrow.core.None
import arrow.core.Some
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

internal class UserIdStorageImpl(
    preferences: KeyedStore<String?>,
    private val logger: Logger2,
    userIdGeneratorFunc: RandomUuidGenerator,
) : UserIdStorage {
    private val preferences: KeyedDataStore<String?>
    private val userIdGeneratorFunc: () -> String
    private val userIdSubject: BehaviorSubject<String>
    /**
     * Assigned on both valid init paths; the remaining path throws, so construction never finishes
     * with it unset.
     */
    private lateinit var userId: String

    init {
        this.preferences = preferences
        this.userIdGeneratorFunc = userIdGeneratorFunc
        userIdSubject = BehaviorSubject.create()
        val storedUserId = arrow.core.Option.fromNullable(preferences.get())
        if (storedUserId is None) {
            logger.log(throwable = null, message = UserNotFoundMessage)
            logger.log(throwable = null, message = NewUserMessage)
            // Going through setUserId means the generated id is logged, persisted and emitted like
            // any later update.
            setUserId(userIdGeneratorFunc())
        } else if (storedUserId is Some<*>) {
            this.userId = storedUserId.value as String
            userIdSubject.onNext(this.userId)
        } else {
            throw NoWhenBranchMatchedException()
        }
    }

    override fun setUserId(id: String) {
        logger.log(
            throwable = null,
            message = UserIdUpdateMessage(id = id)
        )
        preferences.set(id)
        userId = id
        userIdSubject.onNext(id)
    }

    /**
     * Observe the userId changes. When setUserId is called, the userId field is updated
     * and observers are notified; repeated values are skipped.
     */
    override fun observeUserId(): Observable<String> = userIdSubject.distinctUntilChanged()
    override fun getUserId(): String = userId

    private class UserIdUpdateMessage(
        private val id: String
    ) : () -> String {
        override fun invoke(): String = "USER: update to: $id"
    }
}
