/*
 * Builds the engine's sync chain: alias publishing, a delayed engine step and a third-party step
 * run together, and every item they emit goes through state handling, initialisation and then a
 * lookalike sync Completable. The chain completes only when all merged sources complete, and an
 * error from any of them ends it.
 */
package app.session

import app.alias.AliasPublisher
import app.alias.GroupAliasesToIdentities
import app.alias.IdentifyAliasesFunction
import app.alias.IsNotEmptyPredicate
import app.logging.Logger2
import app.rx.RetrieveIdentitiesErrorHandler
import arrow.core.Tuple4
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

internal class SegmentSyncPipeline(val engine: QueryEngine) : Function1<Long, Any> {
    override fun invoke(it: Long): Any {
        val engine: QueryEngine = engine
        val token: AliasPublisher = engine.queryExecutor
        val source = token.dao.observeAliases()
        // An alias list equal to the previous one is skipped, and empty lists are dropped next.
        val distinct = source.distinctUntilChanged()
        val lift = distinct.filter(IsNotEmptyPredicate)
        val logger: Logger2 = token.logger
        // Identity lookup errors are logged.
        val onError = RetrieveIdentitiesErrorHandler(logger)
        // doOnError only logs; the error still ends this stream and so the whole merge.
        val logged = lift.doOnError(onError)
            .doOnNext { logger.debug { "Attempting to publish aliases" } }
        val grouped = logged.map(GroupAliasesToIdentities)
        val identify = IdentifyAliasesFunction(token)
        // A Completable turned into an Observable emits no items, only completion or error; the
        // third-party branch does the same.
        val aliasUpdates = grouped.flatMapCompletable { identify(it) as Completable }.toObservable<Any>()
        val unit = TimeUnit.SECONDS
        val firstTimer = Single.timer(1L, unit)
        val delayed = DelayedSingleLambda(engine)
        // After a one-second timer this emits the single item the merge produces, which must be a
        // SessionService for the cast below.
        val delayedUpdates = firstTimer.flatMap { delayed(it) as Single<*> }.toObservable()
        val secondTimer = Single.timer(1L, unit)
        val thirdParty = ThirdPartyMapper(engine)
        val merged = Observable.merge(
            aliasUpdates,
            delayedUpdates,
            secondTimer.flatMapCompletable { thirdParty(it) as Completable }.toObservable<Any>()
        )
        val stateHandler = EngineStateHandler(engine)
        @Suppress("UNCHECKED_CAST")
        val composed = (merged as Observable<Any?>).doOnNext { stateHandler(it as SessionService) }
            .compose(FlatMapSingleTransformer(engine))
        val initHandler = EngineInitHandler(engine)
        val initialised = composed.doOnNext(initHandler)
        val lookalikeSync = LookalikeSyncMapper(engine)
        @Suppress("UNCHECKED_CAST")
        return initialised.flatMapCompletable {
            lookalikeSync(it as Tuple4<SessionService, Map<*, *>, com.welredor.android.engine.model.LookalikeData, Pair<*, *>>) as Completable
        }
    }
}
