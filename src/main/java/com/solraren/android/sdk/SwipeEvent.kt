package com.solraren.android.sdk

/**
 * Swipe event
 *
 * @property [path] path of the target view, segments separated by '>'
 * @property [direction] the direction of the swipe: 1 up, 2 down, 3 left, 4 right, else complex
 *
 * @see ApiEvent
 */
internal class SwipeEvent(builder: Builder) : ApiEvent(builder) {
    val path = builder.path
    val direction = builder.direction
    val distance = builder.distance
    val duration = builder.duration

    override fun log() {
        val directionStr = when (direction) {
            1 -> "Up"
            2 -> "Down"
            3 -> "Left"
            4 -> "Right"
            else -> "Complex"
        }
        logger.i(
            "Swipe %s Fast - Target: {Last view info: %s}",
            directionStr,
            path.substring(1 + path.lastIndexOf(">")))
    }

    internal class Builder : ApiEventBuilder(10) {
        var path = ""
        var direction = 0
        var distance = 0
        var duration = 0

        override fun build(): ApiEvent {
            return SwipeEvent(this)
        }
    }
}
