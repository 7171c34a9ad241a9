package app.background

class CommandTask(val kind: Int, val target: Any?, val extra: Any?) :
  Runnable {
  override fun run() {
    // What the library steps of this method did:
    // The entries are cancelled only when the future is in state ud.a_2.b_2. Null entries are
    // skipped.
    when (kind) {
      // Was Guava's own cancelling of a combined future's inputs (AbstractFuture internals).
      0 -> throw UnsupportedOperationException()
      // Was media3-session's own lambda of its package-private MediaSessionStub.
      1 -> throw UnsupportedOperationException()
      // Was another library's own run-then-release step, under renamed types no guess identifies.
      else -> throw UnsupportedOperationException()
    }
  }
}
