package app.session

import com.welredor.android.engine.model.LookalikeData
import query.engine.z4_2
import java.util.concurrent.Callable

/**
 * Builds ten completables that discard their elements and merges them with h2_2.i. The array size
 * must match the ten slots filled below.
 */
internal class EngineSyncTask(
    private val owner: QueryEngine,
    private val engine: EngineApi,
    private val tpd: Map<*, *>,
    private val lookalikes: LookalikeData,
    private val segments: Pair<*, *>,
) : Callable<Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun call(): Any? {
        var sources = arrayOfNulls<io.reactivex.Completable>(10)
        val backgroundScheduler = io.reactivex.schedulers.Schedulers.io()

        val queryStates = engine.queryStates()
            .observeOn(backgroundScheduler)
            .doOnNext(PlayerEventHandler(0, QueryStateHandler(owner)))
            .ignoreElements()

        sources[0] = queryStates

        // skip(1) drops the first emitted script, so only later scripts reach the engine.
        // switchMapSingle drops the mapping of an older script once a newer one arrives.
        val scriptUpdates = owner.scriptProvider.a()
            .skip(1L)
            .switchMapSingle(wh.l_2(1, ScriptUpdateMapper(owner)))
            .observeOn(engine.scheduler())
            .doOnNext(
                MultiActionHandler(
                    0,
                    EngineStateHandler2(owner, engine)
                )
            )
            .ignoreElements()

        sources[1] = scriptUpdates

        val identityChanges = di.h0_2.b(owner.identityProvider.a())
            .map(p5.m0_2(2, IdentityMapper.INSTANCE))
            .switchMap(
                wh.o_2(
                    1,
                    IdentitySwitcher(engine, engine, owner)
                )
            )
            .ignoreElements()

        sources[2] = identityChanges

        val querySerialization = engine.queryStates()
            .observeOn(backgroundScheduler)
            .doOnNext(di.u_2(1, QueryStateSerializer(owner)))
            .ignoreElements()

        sources[3] = querySerialization

        val engineSync = owner.engineSync.a(engine, engine, engine)
        sources[4] = engineSync

        val backgroundSync = owner.backgroundSync.a()
        sources[5] = backgroundSync

        val processor = owner.eventProcessor
        val processedEvents = processor.c
            .compose(oi.h0_2(processor, engine, engine, engine))
            .doOnNext(LambdaConsumer(0, oi.i0_2(processor)))
            .ignoreElements()
        sources[6] = processedEvents

        val segmentRepository = owner.segmentRepository
        sources[7] = segmentRepository.d(EngineSegmentHandler(engine))

        val cachedState: arrow.core.Option<*> =
            arrow.core.Option.fromNullable(owner.cachedQueryState.get())
        // An absent cached state stays absent. A present one has its z4_2 converted to the engine
        // model.
        val convertedState: arrow.core.Option<*> = when (cachedState) {
            is arrow.core.None -> cachedState
            is arrow.core.Some<*> -> {
                val state = cachedState.value as Pair<String, z4_2>
                arrow.core.Some(
                    Pair(
                        state.first,
                        com.welredor.android.engine.model.a_2.a(state.second)
                    )
                )
            }
        }
        // With no cached state, the synchronizer gets an empty id and an empty map.
        val userSegments: Pair<*, *> = when (convertedState) {
            is arrow.core.None -> Pair("", emptyMap<Any?, Any?>())
            is arrow.core.Some<*> -> convertedState.value as Pair<*, *>
        }

        val segmentSynchronizer = owner.segmentSynchronizer
        sources[8] = segmentSynchronizer.a(userSegments, engine)

        val tpdUpdates = owner.tpdProvider.b()
        val lookalikeUpdates = owner.lookalikeProvider.a()
        val segmentUpdates = segmentRepository.a()

        // The seed passed to startWith is a baseline. skip(1) drops it, and distinctUntilChanged
        // drops any emission equal to the one before it, so a first combined value that matches
        // the seed is never applied.
        val stateUpdates = io.reactivex.Observable.combineLatest(
            tpdUpdates,
            lookalikeUpdates,
            segmentUpdates,
            c0.f_2.g
        )
            .startWith(Triple(tpd, lookalikes, segments))
            .distinctUntilChanged()
            .skip(1L)
            .observeOn(engine.scheduler())
            .doOnNext(di.g_2(1, StateUpdateHandler(engine)))
            .ignoreElements()

        sources[9] = stateUpdates

        return com.google.android.gms.internal.cast.h2_2.i(sources)
    }
}
