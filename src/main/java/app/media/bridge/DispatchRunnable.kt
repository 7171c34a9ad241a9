package app.media.bridge

class DispatchRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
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
