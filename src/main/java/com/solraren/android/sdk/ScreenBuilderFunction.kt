/*
 * Passes each event builder through unchanged while feeding it to the screen tracker. Only the
 * very first call is gated by the helper check. A successful track triggers a flush.
 */
package com.solraren.android.sdk

internal class ScreenBuilderFunction(
    private val tracker: ScreenTracker
) : Transformer<ApiEvent.ApiEventBuilder, ApiEvent.ApiEventBuilder> {

    private var calledAlreadyOnce = false

    override fun apply(builder: ApiEvent.ApiEventBuilder): ApiEvent.ApiEventBuilder {
        val shouldTrack = calledAlreadyOnce || ScreenTracker.Helper.check(builder)
        calledAlreadyOnce = true

        if (shouldTrack) {
            if (tracker.track(builder)) {
                tracker.flush()
            }
        }

        return builder
    }
}
