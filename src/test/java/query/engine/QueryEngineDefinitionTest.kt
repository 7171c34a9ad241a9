/*
 * Builds a DefaultQueryEngine from JSON definitions and runs lists of article_view events through
 * it from an empty user state. engine assembles the definitions, evaluate feeds the events, and
 * run also demands an empty error list before returning each query's result. The cases cover
 * counting the first events against counting the newest time bucket, matching a list property
 * against a literal, and a definition that cannot be interpreted.
 */
package query.engine

import com.welredor.queryengine.interpreter.QJson
import com.welredor.queryengine.interpreter.QJsonSerializer
import com.welredor.queryengine.interpreter.QueryDefinitions
import com.welredor.queryengine.queries.ProjectDefinition
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import query.model.Event
import query.model.JsonValueAccessor

/**
 * Audience segments from the query definitions the API sends: QueryEngine.create interprets each definition
 * with JsonExpressionEvaluator and DefaultQueryEngine evaluates the events against the user state.
 */
class QueryEngineDefinitionTest {

    /**
     * The section is kept both as a property and as a one-item tag list.
     */
    private class TestEvent(override val name: String, section: String, time: Long) : Event<Any?> {
        private val fields = mapOf("name" to name, "time" to time, "properties" to mapOf("section" to section, "tags" to listOf(section)))

        override fun valueAt(path: List<String>): Any? =
            path.fold(fields as Any?) { current, key -> (current as? Map<*, *>)?.get(key) }

        override fun rawValueAt(path: List<String>): Any? = valueAt(path)
    }

    /** Sport article views counted (at most 100), the segment holding from [atLeast] views. */
    private fun sportCount(atLeast: Int) =
        """{"c":"cb","i":[0,{"c":"pe","i":[0,0]},{"c":"tge","i":[$atLeast]},100]}"""

    /**
     * Every query is routed from article_view and given the checksum "v1".
     */
    private fun engine(queries: Map<String, String>): DefaultQueryEngine<Any?> {
        val definitions = QueryDefinitions(
            queries = queries.mapValues { (_, text) -> QJsonSerializer.fromJson(Json.parseToJsonElement(text)) as QJson.FunctionCall },
            literalsLookup = listOf("sport"),
            eventsLookup = listOf("article_view"),
            propertiesLookup = listOf(listOf("properties", "section")),
            eventSegments = mapOf("article_view" to queries.keys.toList()),
            stateSyncReplays = listOf(),
        )
        return QueryEngine.create(ProjectDefinition(definitions, queries.mapValues { "v1" }), JsonValueAccessor())
    }

    /**
     * The clock is fixed at 0; zip drops any surplus on the longer list.
     */
    private fun evaluate(engine: DefaultQueryEngine<Any?>, times: List<Long>, sections: List<String>): QueryEngine.Result {
        val state = UserState(mapOf(), mapOf(), DefaultQueryContext { 0L }, mapOf())
        val events = sections.zip(times) { section, time -> TestEvent("article_view", section, time) as Event<Any?> }
        return engine.evaluateAll(state, events)
    }

    /**
     * Default times 0, 1, 2, ... keep the events in order.
     */
    private fun run(engine: DefaultQueryEngine<Any?>, vararg sections: String, times: List<Long> = sections.indices.map { it.toLong() }): Map<String, Any?> {
        val result = evaluate(engine, times, sections.toList())
        assertEquals(listOf<String>(), result.errors)
        return result.userState.internalQueryStates.mapValues { it.value.result.result }
    }

    @Test
    fun firstNCountsTheEarliestEventsAndLastNTheNewestTimeBuckets() {
        val engine = engine(
            mapOf(
                // the first two sport views, two of them needed
                "first_two" to """{"c":"ftn","i":[${sportCount(2)},0,2]}""",
                // the newest 10 ms bucket holding sport views, two of them needed
                "last_bucket" to """{"c":"ltn","i":[${sportCount(2)},0,1,10]}""",
            )
        )
        // first_two gets its two from the sport views at 0 and 2; the one at 25 is more than 10 ms
        // after the others, so it sits alone in the newest bucket, one short of two.
        val results = run(engine, "sport", "politics", "sport", "sport", times = listOf(0L, 1L, 2L, 25L))
        assertEquals(true, results.getValue("first_two"))
        assertEquals(false, results.getValue("last_bucket"))

        // At 21 and 22, two sport views share the newest bucket.
        val sameBucket = run(engine, "sport", "sport", "sport", times = listOf(0L, 21L, 22L))
        assertEquals(true, sameBucket.getValue("last_bucket"))
    }

    @Test
    fun aListPropertyIsComparedWithAStringLiteral() {
        // sport views counted through the event's tag list ("c_"), one of them needed
        val engine = engine(mapOf("sport_tag" to """{"c":"cb","i":[0,{"c":"c_","i":[["properties","tags"],"sport"]},{"c":"tge","i":[1]},100]}"""))
        assertEquals(false, run(engine, "politics").getValue("sport_tag"))
        // Only a tag list holding "sport" brings the count to one.
        assertEquals(true, run(engine, "politics", "sport").getValue("sport_tag"))
    }

    @Test
    fun definitionWithAnUnknownCommandIsLeftOutAndReported() {
        val engine = engine(mapOf("broken" to """{"c":"nope","i":[]}""", "sport_reader" to sportCount(1)))
        // This test calls evaluate, not run, because run rejects any error.
        val result = evaluate(engine, listOf(0L), listOf("sport"))
        assertEquals(1, result.errors.size)
        // The bad definition costs one reported error, while sport_reader, defined beside it,
        // still holds after one sport view.
        assertEquals(true, result.userState.internalQueryStates.getValue("sport_reader").result.result)
    }
}
