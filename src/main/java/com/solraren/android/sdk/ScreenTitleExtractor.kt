/*
 * A function object that produces a content view's title, either reusing a title already given or
 * generating the path.
 */
package com.solraren.android.sdk

import android.widget.FrameLayout

/**
 * The title of the screen a content view shows: its path, with the screen name as page title.
 * While a screen is being handled, its title stays the one already given.
 */
internal class ScreenTitleExtractor(
    private val screenBeingHandled: Boolean,
    private val currentTitle: String?,
    private val event: ScreenSessionEvent,
) : (FrameLayout) -> String? {
    override fun invoke(content: FrameLayout): String? {
        // Both conditions must hold for reuse; with a null current title the path is generated
        // even while a screen is being handled.
        if (screenBeingHandled && currentTitle != null) return currentTitle
        return event.sessionState.generatePath(event.activity, content, event.screenName)
    }
}
