package app.session

/**
 * Debug message SyncStateHandler logs when only the session is updated.
 */
internal object LogUpdateSessionMessage : Function0<String> {
  override fun invoke(): String = "StateSyncManager - update session"
}
