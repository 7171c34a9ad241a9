package com.solraren.android.sdk

import android.view.View
import java.lang.ref.WeakReference

/**
 * A recognised touch gesture: its [type] (the event type of its ApiEvent, e.g. 9 slow swipe,
 * 10 fast swipe), its [direction] (1 up, 2 down, 3 left, 4 right, else complex), where it
 * started, and the view it acted on, held weakly.
 */
internal class GestureResult(
    val type: Int,
    val direction: Int,
    val x: Float,
    val y: Float,
    val viewChain: WeakReference<View>?,
)
