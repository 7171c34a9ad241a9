/*
 * Ignores the emitted timestamp and runs the engine's third-party data processing, returning its
 * result.
 */
package app.session

internal class ThirdPartyMapper(private val engine: QueryEngine) : (Long) -> Any? {
    override fun invoke(timestamp: Long): Any? = engine.thirdPartyDataProcessor.process()
}
