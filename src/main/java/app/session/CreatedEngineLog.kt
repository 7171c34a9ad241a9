/*
 * Supplies the fixed log message that EngineStateHandler writes.
 */
package app.session

internal object CreatedEngineLog : () -> String {
    override fun invoke() = "Created engine..."
}
