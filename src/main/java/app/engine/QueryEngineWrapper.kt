/*
 * Holds one query engine built from a JSON project definition, plus the current user's evaluation
 * state, and publishes the resulting query states to observers. setUserId builds the engine, and
 * setScript stores the internal query states. sendLookalike or sendThirdParty then creates a
 * UserState and calls initialiseEngine, which runs the init and environment operations and
 * publishes the user id. Every later evaluation goes through runOperation and applyResult, which
 * replace userState, report errors and push a new QueryStateMap. State-changing methods lock on
 * the instance, either with @Synchronized or a synchronized(this) block.
 */
package app.engine

import app.errors.ErrorReporter
import app.expr.CRDTState
import app.logging.Logger2
import arrow.core.None
import arrow.core.Option
import arrow.core.Some
import app.session.MemoryErrorWrapper
import app.sdk.CurrentTimeSupplier
import app.session.SessionService
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.cohorts
import com.welredor.queryengine.queries.ProjectDefinition
import com.welredor.queryengine.queries.QueryState
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import query.engine.DefaultQueryContext
import query.engine.DefaultQueryEngine
import query.engine.PartialEnvironment
import query.model.JsonValueAccessor
import query.engine.QueryEngine
import query.engine.QueryStateMap
import query.engine.QueryStates
import query.engine.UserState

/** Wraps a query engine and publishes its query states for the current user. */
class QueryEngineWrapper(
    moshi: Moshi,
    scheduler: Scheduler,
    private val errorReporter: ErrorReporter,
    private val logger: Logger2,
) : SessionService {
    override val scheduler: Scheduler = scheduler

    /**
     * The adapters returned are discarded, so the only effect is that Moshi builds them now rather
     * than on first use; a type Moshi cannot adapt fails here, during construction.
     */
    init {
        // Resolve the adapters up front.
        moshi.adapter<List<Event>>(Types.newParameterizedType(List::class.java, Event::class.java))
        moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
        )
        moshi.adapter(Any::class.java)
        moshi.adapter(Environment::class.java)
    }

    /**
     * Starts as None, so observers receive nothing until initialiseEngine publishes Some(userId).
     */
    private val userIdSubject: BehaviorSubject<Option<String>> =
        BehaviorSubject.createDefault(None)

    /**
     * A BehaviorSubject replays its latest value, so a user id published later still pairs with
     * the states already computed.
     */
    private val queryStatesSubject: BehaviorSubject<QueryStates> =
        BehaviorSubject.createDefault(QueryStateMap(mapOf()))

    /**
     * switchMap drops the previous inner subscription on each new user id. None maps to an empty
     * stream, so nothing is emitted; Some("u1") turns each states value S into Pair("u1", S), and
     * distinctUntilChanged drops an equal consecutive pair.
     */
    private val queryStatesObservable: Observable<Pair<String, QueryStates>> =
        userIdSubject.switchMap { maybeUserId ->
            when (maybeUserId) {
                is None -> Observable.empty() // Inner empty discards outer Option.
                is Some -> queryStatesSubject.map {
                    Pair(maybeUserId.value, it)
                }.distinctUntilChanged()
            }
        }

    /**
     * The same instance is handed to every engine that setUserId creates.
     */
    private val pendingRequests = JsonValueAccessor()

    /**
     * Null until setUserId and again after close; runOperation, mergeStates and
     * updateExternalState throw IllegalStateException while it is null.
     */
    private var engine: DefaultQueryEngine<Any?>? = null

    internal var events: List<Event> = listOf()

    // The project definition the engine was last built from (setUserId).
    private var script: String? = null

    /**
     * Set by setScript; sendLookalike cannot build a UserState while it is null.
     */
    private var internalState: QueryStates? = null

    /**
     * Replaced by every applyResult and by sendLookalike and sendThirdParty; runOperation throws
     * while it is null.
     */
    private var userState: UserState? = null

    /**
     * Written by updateExternalState from the same JSON string that it returns.
     */
    private var queryStates: Map<String, CRDTState>? = null

    // Data used to update segments.
    internal var thirdPartyData: Map<String, List<String>>? = null
    /**
     * These three fields are the last values sent to the engine; updateLookalike compares against
     * them to skip a repeated call.
     */
    internal var lookalikeData: LookalikeData? = null
    internal var segments: Set<String>? = null

    /**
     * A model with id "m1" and scores S becomes "m1" -> {"1p" -> S}; if two models share an id,
     * toMap keeps the later one.
     */
    internal fun toLookalikeMap(data: LookalikeData): Map<String, Map<String, Map<String, Double>>> =
        data.models.map {
            it.id to mapOf("1p" to it.scores)
        }.toMap()

    internal fun buildSegmentsMap(
        thirdPartyData: Map<String, List<String>>,
        segments: Set<String>,
    ): MutableMap<String, Map<String, Boolean>> {
        // Each list becomes a set of flags, e.g. {"tp": ["a", "b"]} gives {"tp": {"a": true, "b":
        // true}}.
        val map = thirdPartyData.mapValues { (_, s) ->
            s.map { it to true }.toMap()
        }.toMutableMap()
        // Written after the third-party entries, so a third-party key named "1p" is replaced by
        // the first-party segments.
        map["1p"] = segments.map { it to true }.toMap()
        return map
    }

    @Synchronized
    override fun setUserId(userId: String) {
        // The argument is parsed as a ProjectDefinition; a parse failure throws before engine or
        // script change. userIdSubject and userState are left as they are.
        engine = QueryEngine.create(Json.decodeFromString<ProjectDefinition>(userId), pendingRequests)
        // Assigned only after the engine is created, so getEngineScript always returns the
        // definition of the engine in use.
        script = userId
    }

    /** The project definition the current engine runs, as it was given to setUserId. */
    @Synchronized
    override fun getEngineScript(sdkId: String, queryHash: String, version: String, saveContext: Boolean): String =
        script ?: error("Engine not initialised.")

    @Synchronized
    override fun setScript(internal: QueryStates) {
        // Read by sendLookalike when it builds the UserState.
        internalState = internal
    }

    @Synchronized
    override fun addEvents(events: List<Event>) {
        this.events = events
    }

    @Synchronized
    override fun close() {
        // userState and both subjects are kept, so observers still see the last states, but engine
        // calls fail until setUserId runs again.
        engine = null
    }

    @Synchronized
    override fun mergeStates(
        queryState: QueryStates,
        lastSentState: QueryStates,
    ): String {
        logger.debug(null) { "JAVASCRIPT: calculateDelta($queryState, $lastSentState)" }
        return try {
            // A null engine gives a null result, and the error() on the next line throws an
            // IllegalStateException that the OutOfMemoryError catch does not intercept.
            val result = engine?.diffStates(queryState, lastSentState)
            result ?: error("Engine not initialised.")
        } catch (exception: OutOfMemoryError) {
            // Only OutOfMemoryError is wrapped; every other throwable propagates unchanged.
            throw MemoryErrorWrapper(exception)
        }
    }

    @Synchronized
    override fun onEvents(events: ArrayList<Event>) {
        logger.debug(null) { "JAVASCRIPT: processEvents(${events.size})" }
        // Evaluates the batch against the current userState; the events field is not touched here.
        runOperation("processEvents") { e, us ->
            e.evaluateAll(us, events)
        }
    }

    @Synchronized
    override fun setCurrentUser(userId: String, sessionId: String) {
        // orNull gives null for None, so the call is ignored before initialiseEngine has published
        // a user, or for a different id.
        if (userIdSubject.value?.orNull() != userId) {
            // The request is not for the current user.
            return
        }

        logger.debug(null) { "JAVASCRIPT: updateSession" }
        // Only the session id is supplied in the partial environment.
        runOperation("updateSession") { e, us ->
            e.evaluateWith(
                state = us,
                environment = PartialEnvironment(sessionId = sessionId),
            )
        }
    }

    @Synchronized
    override fun updateLookalike(
        userId: String,
        thirdParty: Map<String, List<String>>,
        lookalike: LookalikeData,
        segments: Set<String>,
    ) {
        // Same current-user guard as setCurrentUser.
        if (userIdSubject.value?.orNull() != userId) {
            // The request is not for the current user.
            return
        }

        // Not changed, so nothing to update.
        if (thirdParty == this.thirdPartyData &&
            lookalike == this.lookalikeData &&
            segments == this.segments
        ) {
            return
        }

        // Stored before the operation runs, so if it throws, an identical retry is skipped by the
        // check above.
        this.thirdPartyData = thirdParty
        this.lookalikeData = lookalike
        this.segments = segments

        logger.debug(null) {
            "JAVASCRIPT: updateData(userId = $userId, segments = $segments"
        }
        // Uses the given segments as they are, without the engine segment keys that
        // initialiseEngine adds.
        runOperation("updateData") { e, us ->
            e.evaluateWith(
                state = us,
                environment = PartialEnvironment(
                    segments = buildSegmentsMap(thirdParty, segments),
                    lookalikeModels = toLookalikeMap(lookalike),
                ),
            )
        }
    }

    @Synchronized
    override fun updateExternalState(
        externalState: String,
        userId: String,
        deviceId: String,
        updateEnvironment: Boolean,
    ): String {
        logger.debug(null, ExternalStateLog(externalState))
        val currentQueryEngine = engine ?: error("Engine not initialised.")

        // Without a userState, the error is reported and "{}" is returned instead of throwing.
        return userState?.let { queryState ->
            val pair = currentQueryEngine.joinExternalState(queryState, externalState)
            // The first element is an ordinary engine result, applied like any operation; the
            // second is the merged state JSON, which is decoded and returned.
            val result = pair.first
            applyResult("updateExternalState", result)
            if (updateEnvironment) {
                // Runs after applyResult, so the environment update sees the joined userState.
                runOperation("updateEnvironment (externalState)", UpdateEnvironmentOperation(this))
            }

            // Malformed JSON throws here, after userState has already been replaced.
            queryStates = Json.decodeFromString<Map<String, CRDTState>>(pair.second)
            pair.second
        } ?: run {
            errorReporter.report(
                message = "QueryManager is null when attempting to updateExternalState",
                exception = IllegalStateException("QueryManager is not initialised"),
            )
            "{}"
        }
    }

    @Synchronized
    override fun sendLookalike(
        data: LookalikeData?,
        userId: String,
        sessionId: String,
        externalStateMap: String,
        thirdPartyData: Map<String, List<String>>?,
        segments: Set<String>,
    ) {
        logger.debug(null, LookalikeLog(userId, sessionId))
        // Decoded before any check, so bad JSON throws before any field changes.
        val queryStates = Json.decodeFromString<Map<String, CRDTState>>(externalStateMap)

        val queryEngine = engine ?: error("Engine not initialized")
        // Requires setUserId and then setScript to have run; otherwise IllegalStateException.
        val internalState = this.internalState ?: error("Internal state is null")

        // Must be set before initialiseEngine, because runOperation reads userState.
        userState = UserState.create(
            internalState,
            queryStates,
            DefaultQueryContext(CurrentTimeSupplier),
        )

        initialiseEngine(
            queryEngine,
            userId,
            sessionId,
            thirdPartyData,
            segments,
            data,
        )

        logger.debug(null, LookalikeDoneLog(sessionId))
    }

    private fun initialiseEngine(
        queryEngine: DefaultQueryEngine<Any?>,
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, List<String>>?,
        segments: Set<String>,
        lookalikeData: LookalikeData?,
    ) {
        // Emitting None first stops observers from seeing the old user's id paired with the reset
        // and intermediate states below.
        userIdSubject.onNext(None)
        queryStatesSubject.onNext(QueryStateMap(mapOf()))
        runOperation("init", InitOperation(this, sessionId, queryEngine))

        this.thirdPartyData = thirdPartyData
        this.lookalikeData = lookalikeData

        // For example, caller segments {"a"} with engine segment keys {"a", "b"} give {"a", "b"};
        // initialSegments still receives only {"a"}.
        val allSegments = segments + engine?.segments?.keys.orEmpty()
        this.segments = allSegments
        runOperation(
            "updateEnvironment (init)",
            UpdateEnvironmentInitOperation(
                this,
                thirdPartyData = thirdPartyData,
                lookalikeData = lookalikeData,
                segments = allSegments,
                initialSegments = segments,
            ),
        )

        // Published last; switchMap then subscribes to queryStatesSubject, which replays the state
        // left by the two operations.
        userIdSubject.onNext(Some(userId))
    }

    override fun sendThirdParty(
        data: LookalikeData?,
        userId: String,
        sessionId: String,
        thirdPartyData: Map<String, List<String>>?,
    ) {
        // Always empty, so the segment set comes only from the engine's own segment keys.
        val newSegments = emptySet<String>()

        synchronized(this) {
            logger.debug(null, ThirdPartyLog(userId, sessionId))
            val queryEngine = engine
            // initialiseEngine returns Unit, so the error branch runs only when engine is null.
            queryEngine?.let {
                // Events and internal states are reset to empty, unlike sendLookalike, which uses
                // the stored internal state.
                addEvents(emptyList())
                setScript(QueryStateMap(emptyMap()))
                updateExternalState("{}")
                // Starts from empty internal and external states.
                userState = UserState.create(
                    QueryStateMap(emptyMap()),
                    emptyMap(),
                    DefaultQueryContext(CurrentTimeSupplier),
                )

                initialiseEngine(
                    it,
                    userId,
                    sessionId,
                    thirdPartyData,
                    newSegments,
                    data,
                )
            } ?: error("Engine not initialized")

            logger.debug(null, ThirdPartyDoneLog(sessionId))
        }
    }

    override fun observeQueryStates(): Observable<Pair<String, QueryStates>> = queryStatesObservable

    /**
     * Each emitted pair keeps its user id and maps the states through the imported cohorts()
     * extension.
     */
    override fun observeSegments(): Observable<Pair<String, List<String>>> = queryStatesObservable.map {
            (key, value) ->
        Pair(key, value.cohorts())
    }

    /**
     * Operation objects such as InitOperation are accepted wherever this function type is
     * expected; a missing engine or userState throws before the operation runs.
     */
    private fun runOperation(
        name: String,
        operation: (QueryEngine<Any>, UserState) -> QueryEngine.Result,
    ) {
        val result = operation(
            engine ?: error("Query manager is null"),
            userState ?: error("User state is null"),
        )

        logger.debug(null) { "Operation: $name" }
        logger.debug(null) { "result: $result" }
        applyResult(name, result)
    }

    private fun applyResult(name: String, result: QueryEngine.Result) {
        // Replaced first, so the new state stands even when errors are reported.
        userState = result.userState
        result.errors.forEach {
            logger.error(null) { "Got error ($name): $it" }
        }
        if (result.errors.isNotEmpty()) {
            // All errors from one result are reported once, joined by newlines.
            errorReporter.report(
                message = result.errors.joinToString(separator = "\n"),
                exception = null,
            )
        }

        queryStatesSubject.onNext(
            QueryStateMap(
                map = result.userState.internalQueryStates.mapValues { (key, value) ->
                    val activations = result.userState.tpdActivations[key]
                    QueryState(
                        value.checksum,
                        value.state,
                        value.result,
                        activations?.let {
                            // The LinkedHashMap copy constructor keeps the source map's iteration
                            // order.
                            LinkedHashMap<String, Set<String>>(activations)
                        } ?: mapOf(),
                    )
                },
            ),
        )
    }
}
