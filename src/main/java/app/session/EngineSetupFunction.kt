/*
 * Builds a Single that takes one emission each of the current session with its events, third-party
 * usages, lookalike data and a connectivity flag, and packs them with the script into a Tuple6.
 * Each source is cut to its first item by firstOrError, so a source that completes empty or errors
 * fails the whole Single, since zip needs all four.
 */
package app.session

import app.session.events.UserIdAndSessionId
import arrow.core.Tuple6
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Single

internal class EngineSetupFunction(private val engine: QueryEngine) :
    (String) -> Single<Tuple6<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> {
    override fun invoke(script: String): Single<Tuple6<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>> {
        val sessionMapper = engine.sessionIdProvider.getSessionSubject().firstOrError()

        val sessionSupplier = SessionLookupLambda(engine)

        // The lookup result is treated as a session-and-events pair; a value of another type fails
        // only when LookalikeCombiner casts it.
        @Suppress("UNCHECKED_CAST") val latestSession =
            sessionMapper.flatMap { sessionSupplier(it) as Single<Any> } as Single<Pair<UserIdAndSessionId, List<Event>>>
        val thirdParty = engine.thirdPartyDataProcessor.observeUsages().firstOrError()
        val lookalikes = engine.lookalikeProvider.lookalikeData().firstOrError()
        // True for any connection type other than NOT_CONNECTED.
        val connectivity =
            engine.networkConnectivityProvider.observeStatus()
                .map(ConnectedPredicate)
                .firstOrError()

        return Single.zip<Pair<UserIdAndSessionId, List<Event>>, Map<String, List<String>>, LookalikeData, Boolean,
            Tuple6<String, UserIdAndSessionId, List<Event>, Map<String, List<String>>, LookalikeData, Boolean>>(
            latestSession,
            thirdParty,
            lookalikes,
            connectivity,
            LookalikeCombiner(script)
        )
    }
}
