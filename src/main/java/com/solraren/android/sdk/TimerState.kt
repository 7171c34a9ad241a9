/*
 * Mutable timing holder; lastUpdate starts at 0 until assigned.
 */
package com.solraren.android.sdk

import android.os.Handler

internal class TimerState internal constructor(
    val systemInstantiable: SystemInstantiable, val uiHandler: Handler, var startTime: Long
) {
    var lastUpdate: Long = 0

}
