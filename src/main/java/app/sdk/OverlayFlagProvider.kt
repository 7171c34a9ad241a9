/*
 * Builds a QueueingDebugAction with CurrentMillisProvider. Its overlay flag compares two differing
 * fixed strings, so it is false.
 */
package app.sdk

import app.debug.QueueingDebugAction

internal class OverlayFlagProvider(private val sdk: Sdk) : () -> QueueingDebugAction {

    override fun invoke(): QueueingDebugAction {
        val overlay = "productionNormal".equals("overlay", ignoreCase = true)
        return QueueingDebugAction(overlay, CurrentMillisProvider)
    }
}
