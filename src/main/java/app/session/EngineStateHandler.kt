/*
 * Ignores the given session service and logs the created-engine message through the engine logger.
 */
package app.session

internal class EngineStateHandler(private val engine: QueryEngine) : (SessionService) -> Unit {
    override fun invoke(service: SessionService) {
        engine.logger.log(null, CreatedEngineLog)
    }
}
