// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's helpers (not served by the registry),
// under the names its callers use: the application context holder, parameter maps, the user agent
// and the device description.
package webtrekk.android.sdk

import android.content.Context
import android.os.Build
import java.util.Locale

/** Holds the application context that [Analytics.AnalyticsHolder.init] is given. */
class AppContext private constructor() {
    @Volatile
    private var context: Context? = null

    /** Whether a context was attached. */
    val isEnabled: Boolean
        get() = context != null

    internal fun attach(context: Context) {
        this.context = context.applicationContext ?: context
    }

    companion object {
        private val INSTANCE = AppContext()

        @JvmStatic
        fun getInstance(): AppContext = INSTANCE

        /** The attached context; before the tracker is initialized it fails. */
        @JvmStatic
        fun getContext(): Context =
            INSTANCE.context ?: throw IllegalStateException("Analytics is not initialized")
    }
}

object ParamUtils {
    /** Puts the value under the key unless it is null or empty. */
    @JvmStatic
    fun putParam(key: String, value: String?, map: MutableMap<String, in String>) {
        if (!value.isNullOrEmpty()) {
            map[key] = value
        }
    }

    @JvmStatic
    fun toParamString(value: Any?): String = value.toString()
}

object UserAgentUtils {
    /** The user agent sent with requests: the app's package, the Android release, device and locale. */
    @JvmStatic
    fun userAgent(context: Context): String =
        "${context.packageName} (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}; ${Locale.getDefault()})"
}

object DeviceUtils {
    /** The device as "manufacturer model", with the Android release when withOs is set. */
    @JvmStatic
    fun getDeviceInfo(withOs: Boolean): String {
        val device = "${Build.MANUFACTURER} ${Build.MODEL}"
        return if (withOs) "$device Android ${Build.VERSION.RELEASE}" else device
    }
}
