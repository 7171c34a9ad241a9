/*
 * Turns a filled Builder into a screen-view proto; the builder is kept, not copied, so its values
 * are read again each time toProto runs.
 */
package com.solraren.android.sdk

import com.solraren.android.api.model.CustomVar

/**
 * A screen view ([SCREEN_VIEW]) or the end of the screen view before it ([END_OF_SCREEN_VIEW]),
 * as the screen tracker filled its [Builder].
 */
internal class ScreenViewEvent private constructor(private val builder: Builder) : SrEvent() {
    init {
        // Sets the base timestamp from the builder once; toProto reads builder.timestamp again.
        setTimestamp(builder.timestamp)
    }

    override fun toProto(): SrEventProto {
        val screenView = ScreenViewProto.newBuilder()
            .setTimestamp(builder.timestamp)
            .setKind(builder.kind)
            .setTitle(builder.title)
            .setPathAlias(builder.screenPathAlias)
            .setScreenCount(builder.screenCount)
            .setIsMainScreen(builder.isMainScreen)
        // Each custom variable becomes one map entry; with a repeated name the last value wins.
        builder.screenViewCustomVars.forEach { screenView.putCustomVars(it.name, it.value) }
        return SrEventProto.newBuilder().setScreenView(screenView).build()
    }

    class Builder(val kind: Int, val title: String) {
        var screenCount = 0
        var screenPathAlias = ""
        var screenViewCustomVars: Array<CustomVar> = emptyArray()
        var isMainScreen = false
        /**
         * Defaults to construction time; creationTime is derived from this initial value once, so
         * setting timestamp later leaves it unchanged, e.g. 5999 ms gives 5 s.
         */
        var timestamp = System.currentTimeMillis()

        /**
         * The time the builder was made, in seconds.
         */
        val creationTime: Int = (timestamp / 1000).toInt()

        fun build() = ScreenViewEvent(this)
    }

    companion object {
        const val SCREEN_VIEW = 4
        const val END_OF_SCREEN_VIEW = 24
    }
}
