/*
 * Debug message SyncStateHandler logs on the new-user path.
 */
package app.session

internal object UpdateUserLogMessage : Function0<String> {
  override fun invoke(): String = "StateSyncManager - update user"
}
