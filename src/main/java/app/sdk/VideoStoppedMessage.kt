package app.sdk

internal class VideoStoppedMessage(
    private val tracker: VideoTracker,
) : Function0<Any> {

    override fun invoke(): Any {
        // Built lazily so the string is only formatted if the message is logged.
        return "Video stopped (id: ${tracker.trackerId})"
    }
}
