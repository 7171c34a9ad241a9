package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger

internal class SlowSwipeEvent(builder: SlowSwipeBuilder) : ApiEvent(builder) {

    private val path: String = builder.path
    private val direction: Int = builder.direction
    private val duration: Int = builder.duration
    private val distance: Int = builder.distance

    override fun log() {
        val log: Logger = logger
        log.i(
            "Swipe %s Slow - Target: {Last view info: %s}",
            when (direction) {
                1 -> "Up"
                2 -> "Down"
                3 -> "Left"
                4 -> "Right"
                else -> "Complex"
            },
            // Only the last segment of the view path is logged
            path.substring(path.lastIndexOf(">") + 1)
        )
    }

    /**
     * The caller sets the swipe's fields; a field it leaves unset keeps its default of empty or 0.
     */
    class SlowSwipeBuilder : ApiEventBuilder(9) {
        var path: String = ""

        var direction: Int = 0

        var duration: Int = 0

        var distance: Int = 0

        override fun build(): ApiEvent {
            return SlowSwipeEvent(this)
        }
    }
}
