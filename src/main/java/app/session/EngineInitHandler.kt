/*
 * Ignores the result it receives and logs the initialized-engine message through the engine
 * logger.
 */
package app.session

internal class EngineInitHandler(
    private val engine: QueryEngine
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        engine.logger.log(null, InitializedEngineLog)
    }
}
