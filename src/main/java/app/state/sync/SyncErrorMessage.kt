/*
 * Supplies the fixed message text for synchronisation errors.
 */
package app.state.sync

internal object SyncErrorMessage : () -> String {
    override fun invoke(): String = "Error synchronising state"
}
