package app.session

import app.alias.AliasPublisher
import app.alias.GroupAliasesToIdentities
import app.alias.IdentifyAliasesFunction
import app.alias.IsNotEmptyPredicate
import app.common.AliasGroupAdapter
import app.config.ThirdPartyConfigAdapter
import app.logging.Logger2
import app.rx.ErrorHandlerAdapter
import app.rx.ErrorLogging
import app.rx.RetrieveIdentitiesErrorHandler
import app.session.events.EventFunctionAdapter
import app.util.PredicateAdapter
import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

/**
 * Builds the sync pipeline run once the startup timer fires; the tick value is ignored.
 */
internal class SegmentSyncPipeline(val engine: QueryEngine) : Function1<Long, Any> {
    override fun invoke(it: Long): Any {
        val engine: QueryEngine = engine
        val token: AliasPublisher = engine.queryExecutor
        val source = token.dao.observeAliases()
        // Repeated alias lists are dropped before the empty-list filter runs.
        val distinct = io.reactivex.internal.operators.flowable.f_2(source)
        val function = PredicateAdapter(6, IsNotEmptyPredicate)
        val lift = io.reactivex.internal.operators.flowable.k_2(distinct, function)
        val logger: Logger2 = token.logger
        // Identity lookup errors are logged rather than ending the stream.
        val onError = ErrorHandlerAdapter(0, RetrieveIdentitiesErrorHandler(logger))
        val logged = ErrorLogging.logged(
            io.reactivex.internal.operators.flowable.g_2(lift, io.reactivex.internal.functions.a_2.d, onError),
            logger,
            "Attempting to publish aliases"
        )
        val grouping = AliasGroupAdapter(4, GroupAliasesToIdentities)
        val grouped: io.reactivex.Flowable<*> = io.reactivex.internal.operators.flowable.w_2(logged, grouping)
        val identify = IdentifyAliasesFunction(token)
        // Alias updates are grouped into identities before each group is identified.
        val aliasUpdates = grouped.f(EventFunctionAdapter(1, identify)).v()
        val unit = TimeUnit.SECONDS
        // Delayed and third-party sources each wait one second before starting.
        val firstTimer = Single.timer(1L, unit)
        val delayed = DelayedSingleLambda(engine)
        val delayedAdapter = MaybeFunctionAdapter(0, delayed)
        val delayedUpdates = io.reactivex.internal.operators.single.n_2(firstTimer, delayedAdapter).r()
        val secondTimer = Single.timer(1L, unit)
        val thirdParty = ThirdPartyMapper(engine)
        val thirdPartyAdapter = ThirdPartyConfigAdapter(1, thirdParty)
        // Merges alias, delayed and third-party updates into one stream; order across sources is
        // not fixed.
        val merged = Observable.merge(
            aliasUpdates,
            delayedUpdates,
            io.reactivex.internal.operators.single.o_2(secondTimer, thirdPartyAdapter).v()
        )
        val stateHandler = EngineStateHandler(engine)
        // Each update is passed to the state handler before the flat-map step sees it.
        val composed = merged.doOnNext(MultiHandler(0, stateHandler))
            .compose(FlatMapSingleTransformer(engine))
        val initHandler = EngineInitHandler(engine)
        val initialised = composed.doOnNext(ForwardingHandler(0, initHandler))
        val lookalikeSync = LookalikeSyncMapper(engine)
        // Each initialised item becomes a lookalike sync; the pipeline completes when the source
        // completes.
        return initialised.flatMapCompletable(SourceSelector(0, lookalikeSync))
    }
}
