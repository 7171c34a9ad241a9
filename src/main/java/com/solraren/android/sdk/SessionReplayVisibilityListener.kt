/*
 * Applies a session replay toggle: it stores the flag on the tracker holder first, then shows or
 * hides the layout to match.
 */
package com.solraren.android.sdk

import android.widget.LinearLayout

internal class SessionReplayVisibilityListener(
    private val settings: SettingsHolder,
    private val layout: LinearLayout
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        settings.settingsViewModel.trackerHolder.sessionReplayEnabled = p1

        if (p1) {
            ViewVisibility.show(layout)
        } else {
            ViewVisibility.hide(layout)
        }
    }
}
