/*
 * Asks the UiModeManager for the current mode type on every call, so the result follows mode
 * changes. A missing service, which the as? cast turns into null, or any non-television mode falls
 * back to ANDROID.
 */
package platform

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration

/**
 * Tells a TV (UI mode television) from a phone or tablet.
 */
class DevicePlatformProvider(private val context: Context) : PlatformProvider {
    override fun currentPlatform(): Platform {
        val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
        return if (uiModeManager?.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION) {
            Platform.ANDROID_TV
        } else {
            Platform.ANDROID
        }
    }
}
