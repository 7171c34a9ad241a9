package app.sdk

import debug.DebugActionRecorderImpl

class OverlayFlagProvider(private val sdk: Sdk) : () -> DebugActionRecorderImpl {

    override fun invoke(): DebugActionRecorderImpl {
        // Compares two fixed strings that differ, so overlay is always false.
        val overlay = "productionNormal".equals("overlay", ignoreCase = true)
        return DebugActionRecorderImpl(overlay, DebugActionLogger)
    }
}
