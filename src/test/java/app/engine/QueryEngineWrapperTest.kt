/*
 * Builds a QueryEngineWrapper on a trampoline scheduler, so its work runs synchronously on the
 * test thread. A test observer records its query states, and each emission pairs a user id with
 * that user's states. Each test passes the encoded definition to setUserId and an empty state map
 * to setScript, then starts user u1's session through sendLookalike. It feeds batches of events
 * and checks the newest result of sport_reader. The first test also requires that the error
 * reporter got no messages.
 */
package app.engine

import app.errors.ErrorReporter
import app.logging.Logger2
import app.sdk.MoshiFactory
import com.welredor.android.engine.model.Event
import com.welredor.queryengine.interpreter.QJson
import com.welredor.queryengine.interpreter.QJsonSerializer
import com.welredor.queryengine.interpreter.QueryDefinitions
import com.welredor.queryengine.queries.ProjectDefinition
import io.reactivex.schedulers.Schedulers
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import query.engine.QueryStateMap

/**
 * Audience segments through the SDK's engine wrapper: the workspace's definitions build the engine, a user's
 * session initialises it, and the events tracked afterwards place the user in a segment, published
 * with the user's id.
 */
class QueryEngineWrapperTest {

    /**
     * Drops every log call, so only the error reporter's messages are observed.
     */
    private val logger = object : Logger2 {
        override fun log(throwable: Throwable?, message: () -> Any?) = Unit
        override fun debug(throwable: Throwable?, message: () -> Any?) = Unit
        override fun info(throwable: Throwable?, message: () -> Any?) = Unit
        override fun warn(throwable: Throwable?, message: () -> Any?) = Unit
        override fun error(throwable: Throwable?, message: () -> Any?) = Unit
    }

    /**
     * Filled by the reporter below; the first test expects it to stay empty.
     */
    private val reported = mutableListOf<String>()

    private val errorReporter = object : ErrorReporter {
        override fun report(message: String, exception: Throwable?) {
            reported.add(message)
        }
    }

    /** Sport article views counted (at most 100), the segment holding from two views. */
    private val sportReader = """{"c":"cb","i":[0,{"c":"pe","i":[0,0]},{"c":"tge","i":[2]},100]}"""

    /**
     * Packs the single query with its lookup lists. eventSegments ties article_view events to
     * sport_reader, so events with other names leave it unchanged.
     */
    private fun definition(): String {
        val definitions = QueryDefinitions(
            queries = mapOf("sport_reader" to QJsonSerializer.fromJson(Json.parseToJsonElement(sportReader)) as QJson.FunctionCall),
            literalsLookup = listOf("sport"),
            eventsLookup = listOf("article_view"),
            propertiesLookup = listOf(listOf("properties", "section")),
            eventSegments = mapOf("article_view" to listOf("sport_reader")),
            stateSyncReplays = listOf(),
        )
        // Serialized into the JSON string that these tests hand to setUserId.
        return Json.encodeToString(ProjectDefinition(definitions, mapOf("sport_reader" to "v1")))
    }

    /**
     * Every event has a fixed timestamp and session s1, and its only property is the section; the
     * name defaults to article_view.
     */
    private fun view(section: String, name: String = "article_view") = Event(name, mapOf("section" to section), "2024-01-01T00:00:00Z", "s1", null)

    @Test
    fun eventsAfterTheSessionStartPlaceTheUserInTheSegment() {
        val wrapper = QueryEngineWrapper(MoshiFactory(), Schedulers.trampoline(), errorReporter, logger)
        // Subscribed before any setup, so every emission is recorded.
        val states = wrapper.observeQueryStates().test()

        wrapper.setUserId(definition())
        wrapper.setScript(QueryStateMap(emptyMap()))
        wrapper.sendLookalike(null, "u1", "s1", "{}", null, emptySet())
        // Only sport article views count: one so far.
        wrapper.onEvents(arrayListOf(view("sport"), view("politics"), view("sport", "video_start")))
        // The newest emission's second part holds the states; the sport article view counts, while
        // the politics view and the sport video_start do not, so the result stays false.
        assertEquals(false, states.values().last().second.states.getValue("sport_reader").result.result)
        // A second sport article view reaches the threshold and turns the result true.
        wrapper.onEvents(arrayListOf(view("sport")))

        val (userId, last) = states.values().last()
        // The emission is published with the session's user id, u1.
        assertEquals("u1", userId)
        assertEquals(true, last.states.getValue("sport_reader").result.result)
        assertEquals(listOf<String>(), reported)
        states.dispose()
    }

    @Test
    fun aNewUsersSessionStartsWithoutTheEarlierUsersStates() {
        val wrapper = QueryEngineWrapper(MoshiFactory(), Schedulers.trampoline(), errorReporter, logger)
        val states = wrapper.observeQueryStates().test()
        wrapper.setUserId(definition())
        wrapper.setScript(QueryStateMap(emptyMap()))
        wrapper.sendLookalike(null, "u1", "s1", "{}", null, emptySet())
        // Two sport views make u1 a member before the user changes.
        wrapper.onEvents(arrayListOf(view("sport"), view("sport")))

        // Another user: one sport view is not yet enough.
        wrapper.sendThirdParty(null, "u2", "s2", null)
        wrapper.onEvents(arrayListOf(view("sport")))

        val (userId, last) = states.values().last()
        // The newest emission now belongs to u2, and its single view keeps the result false.
        assertEquals("u2", userId)
        assertEquals(false, last.states.getValue("sport_reader").result.result)
        states.dispose()
    }
}
