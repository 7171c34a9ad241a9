/*
 * Tap event that copies the view path and unresponsive flag from its builder and logs only the
 * tail of that path.
 */
package com.solraren.android.sdk

internal class UnresponsiveTap(builder: UnresponsiveTapBuilder) : ApiEvent(builder) {

    val path: String
    val unresponsive: Boolean

    /**
     * For path "a>b>c" this logs "c"; with no '>' lastIndexOf gives -1, so the whole path is
     * logged.
     */
    override fun log() {
        // Only the last segment of the view path is logged
        logger.i(
            "Tap - Target: {Last view info: %s} - Unresponsive: %s",
            path.substring(path.lastIndexOf(">") + 1),
            unresponsive
        )
    }

    /**
     * If the caller sets neither field, build yields an empty path and false.
     */
    internal class UnresponsiveTapBuilder : ApiEventBuilder(6) {
        var path = ""
        var unresponsive = false

        override fun build(): ApiEvent {
            return UnresponsiveTap(this)
        }
    }

    /**
     * Both values are copied once here, so later builder changes do not reach this event.
     */
    init {
        path = builder.path
        unresponsive = builder.unresponsive
    }
}
