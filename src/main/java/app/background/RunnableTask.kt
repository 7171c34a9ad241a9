package app.background

/**
 * kind selects the action, and target must match that branch's cast. Any kind above 2 expects a
 * SearchView.
 */
class RunnableTask(val kind: Int, val target: Any?) : Runnable {
  override fun run() {
    when (kind) {
      // Was media3-session's own lambda of its package-private MediaSessionStub.
      0 -> throw UnsupportedOperationException()
      1 -> {
        // This task can never complete normally
        throw NullPointerException()
      }
      // Was WorkManager's own SystemAlarmDispatcher step, internal to that library.
      2 -> throw UnsupportedOperationException()
      // Was material's own SearchView lambda; requestFocusAndShowKeyboardIfNeeded is package-private.
      else -> throw UnsupportedOperationException()
    }
  }
}
