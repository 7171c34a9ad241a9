/*
 * Turns one tuple of state engine, query states, lookalike data and user segments into a
 * Completable that runs EngineSyncTask and then PlaybackAction.
 */
package app.session

import arrow.core.Tuple4
import com.welredor.android.engine.model.LookalikeData

internal class LookalikeSyncMapper(val engine: QueryEngine) :
    Function1<Tuple4<SessionService, Map<*, *>, LookalikeData, Pair<*, *>>, Any> {
    override fun invoke(params: Tuple4<SessionService, Map<*, *>, LookalikeData, Pair<*, *>>): Any {
        val (stateEngine, queryStates, lookalikeData, userSegments) = params
        val action = EngineSyncTask(engine, stateEngine, queryStates, lookalikeData, userSegments)
        // When the sync ends or is disposed, the state engine is closed.
        val completable = io.reactivex.Completable.defer { action.call() as io.reactivex.CompletableSource }
            .doFinally(PlaybackAction(0, stateEngine, engine))
        val scheduler = engine.scheduler ?: throw NullPointerException("scheduler is null")
        // Only the terminal signal is moved onto the engine's scheduler; the task itself runs on
        // the subscribing thread.
        return completable.observeOn(scheduler)
    }
}
