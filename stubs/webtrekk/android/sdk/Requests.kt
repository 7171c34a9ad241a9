// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's request senders (not served by the
// registry), under the names its callers use. A request handed on is kept in memory until the next
// flush; nothing is sent over the network.
package webtrekk.android.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import java.util.concurrent.CopyOnWriteArrayList

/** The app fields sent with each request. */
class AppInfo(
    val pageName: String?,
    val appUserAgent: String?,
    val appId: String?,
    val appDeviceInfo: String?,
    val appVersionName: String?,
    val appVersionCode: String?,
    val sdkVersion: String?
)

/** Sends page and event requests. */
class TrackerConfig(val client: Lazy<Logger>) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Requests kept since the last flush. */
    val sent: MutableList<Args> = CopyOnWriteArrayList()

    /** Keeps the request unless the network is switched off for it. */
    suspend fun send(args: Args) {
        if (!args.noNetwork) {
            sent.add(args)
        }
    }

    class Args(
        val appInfo: AppInfo,
        val params: Map<String, String>,
        val noNetwork: Boolean,
        val context: Context
    )
}

/** Sends media requests. */
class TrackAnalyticsUseCase(val logger: Lazy<Logger>) {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** Requests kept since the last flush. */
    val sent: MutableList<UserInfoRequest> = CopyOnWriteArrayList()

    /** Keeps the request unless the user opted out. */
    suspend fun execute(request: UserInfoRequest) {
        if (!request.optOut) {
            sent.add(request)
        }
    }

    class UserInfoRequest(
        val context: Context,
        val mediaName: String,
        val params: Map<String, Any?>,
        val appInfo: AppInfo,
        val optOut: Boolean
    )
}
