package com.solraren.android.sdk

import android.app.Activity

/**
 * An activity come on screen under [screenName], with the generator of its screen path.
 */
internal class ScreenSessionEvent(
    val activity: Activity,
    val screenName: String,
    val sessionState: PathGenerator,
)
