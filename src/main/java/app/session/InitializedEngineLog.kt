/*
 * Supplies the fixed message that EngineInitHandler logs when invoked.
 */
package app.session

internal object InitializedEngineLog : () -> String {
    override fun invoke() = "Initialized engine..."
}
