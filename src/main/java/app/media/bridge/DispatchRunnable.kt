package app.media.bridge

class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        // What the library steps of this method did:
        // Each update subtracts its count `c` from player.F. The timeline and position
        // work below only runs once F reaches zero.
        // When the old timeline is non-empty and the new one is empty, j0 is reset to
        // -1 and k0 to 0.
        // The loop indexes player.n by timeline position, so the two sizes are
        // compared and passed to k0_2.k first.
        // This stays the position when H is false or the period and position are
        // unchanged.
        // If the same period id and position arrive again, `changed` becomes false
        // and the default position is kept.
        // The requested position is shifted by the period's `e`. For
        // example, 5,000,000 plus an `e` of 2,000,000 gives 7,000,000.
        // H is cleared before v1, so a later update without `d` set does not reuse it.
        // Each step runs only if r9.a_2.b is false for its class. A throwable is passed to
        // r9.a_2.a with that same class.
        when (kind) {
            // Was media3-exoplayer's own playback-info update of its package-private ExoPlayerImpl.
            0 -> throw UnsupportedOperationException()
            // Was media3-exoplayer's own audio event dispatch; the dispatcher keeps its listener private.
            1 -> throw UnsupportedOperationException()
            // Was the Facebook SDK's own custom app-event sending, internal to that library.
            2 -> throw UnsupportedOperationException()
            // Was another library's own internal callback step, under renamed types no guess identifies.
            else -> throw UnsupportedOperationException()
        }
    }
}
