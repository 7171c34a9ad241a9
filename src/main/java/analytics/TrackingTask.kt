/*
 * Builds one analytics tracking request from the current session, page data and optional user,
 * then hands it to the tracking SDK for sending. run fills numbered parameter maps whose layout
 * depends on whether the session's API version equals V2 (ignoring case) or is anything else, null
 * included. It wraps them with user data in a TrackingEvent, and buildExtraParams flattens that
 * event into one ordered string map. The map is combined with app and device info into
 * TrackerConfig.Args and sent on the SDK's coroutine scope unless the user has opted out, and
 * debug sessions also flush the SDK right after.
 */
package analytics

import android.os.Build
import android.text.TextUtils
import app.analytics2.AnalyticsEventData
import it.mediaset.lab.sdk.internal.ConsentUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.analytics.UserInfo
import webtrekk.android.sdk.Analytics
import webtrekk.android.sdk.AppContext
import webtrekk.android.sdk.AppInfo
import webtrekk.android.sdk.CustomParams
import webtrekk.android.sdk.DeviceUtils
import webtrekk.android.sdk.EventParams
import webtrekk.android.sdk.ParamUtils
import webtrekk.android.sdk.TrackerConfig
import webtrekk.android.sdk.TrackingEvent
import webtrekk.android.sdk.UserAgentUtils
import webtrekk.android.sdk.UserData
import java.util.Arrays
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Background runnable to send a tracking event.
 *
 * @property session the current session
 * @property pageInfo last page info
 * @property user user info
 * @property contentId content id
 * @property channelId channel id
 * @property deviceId device id
 */
internal class TrackingTask(
    private val session: SdkAnalyticsTracker,
    private val pageInfo: AnalyticsEventData,
    private val user: UserInfo?,
    private val contentId: String?,
    private val channelId: String?,
    private val deviceId: String?
) : Runnable {

    /**
     * Runs synchronously on the calling thread up to the send, which is launched as a coroutine,
     * so run returns before the request completes. The version and content info are read once into
     * locals, so the whole event reflects the session as it was when the task started.
     */
    override fun run() {
        val category = pageInfo.category
        val analytics = Analytics.AnalyticsHolder.getInstance()
        val apiVersion = session.version
        val contentInfo = session.contentInfo
        val playerEvents = AnalyticsUtils.PLAYER_EVENTS

        //=================================================================================
        // Event params
        //=================================================================================
        val cpParams = if ("V2".equals(apiVersion, ignoreCase = true)) {
            // V2 page parameters: cp1 carries the primary id only when it is non-empty, while cp7,
            // cp8 and cp9 are always set, with cp8 falling back to an empty string when no device
            // id is known.
            val cpParams = HashMap<Int, String?>().apply {
                if (!TextUtils.isEmpty(contentInfo.primaryId)) {
                    put(1, contentInfo.primaryId)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(2, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(3, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(4, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(5, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(6, null)
                }
                put(7, "android")

                put(8, deviceId ?: "")

                // #9 (consent)
                val userProfile = user?.userProfile() // profiloUtente
                val nine = if (userProfile != null) {
                    // Consent keys are used as 1-based positions: each key k fills slot k-1 of an
                    // array sized to the map, so keys must run from 1 to size. A key outside that
                    // range throws, and a gap leaves a null slot. Example: {1 granted, 2 denied, 3
                    // granted} gives [yes, no, yes] before joining.
                    val tmp = Array(userProfile.consentsV2.size) { null as String? }
                    for (key in userProfile.consentsV2.keys) {
                        tmp[key - 1] = if (ConsentUtils.isGranted(userProfile.consentsV2[key])) {
                            "yes"
                        } else {
                            "no"
                        }
                    }
                    AnalyticsUtils.join(tmp)
                } else {
                    // Without a user profile, a fixed five-slot value is sent: yes in the first
                    // slot and nd in the other four.
                    AnalyticsUtils.join(arrayOf<String?>("yes", "nd", "nd", "nd", "nd"))
                }
                put(9, nine)
            }
            cpParams
        } else // V1
        {
            // #1 Field=content title
            val cpParams = HashMap<Int, String?>().apply {
                // V1 page parameters: each field is added only when non-empty, and most text
                // values are lowercased with the device's default locale, so the sent text can
                // differ between locales.
                if (!TextUtils.isEmpty(contentInfo.title)) {
                    put(1, contentInfo.title)
                }

                val pageNameSource = pageInfo.category
                if (!TextUtils.isEmpty(pageNameSource)) {
                    put(2, pageNameSource.lowercase(Locale.getDefault()))
                }

                val tmp = pageInfo.interaction
                if (!TextUtils.isEmpty(tmp)) {
                    put(51, tmp.lowercase(Locale.getDefault()))
                }

                // The label is the one page field here sent with its original case.
                val tmp2 = pageInfo.label
                if (!TextUtils.isEmpty(tmp2)) {
                    put(52, tmp2)
                }

                if (!TextUtils.isEmpty(contentInfo.genre)) {
                    put(53, contentInfo.genre.lowercase(Locale.getDefault()))
                }

                if (!TextUtils.isEmpty(null)) {
                    put(702, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(703, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(781, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(785, null)
                }

                // cp6 is always present in V1 and reflects the login state; a null user counts as
                // not logged in.
                put(6, if (user != null && user.userLoggedIn()) "loggato" else "no-loggato")

                // PARAM CP17
                val userProfile = user?.userProfile()
                val seventeen = if (userProfile != null) {
                    // Same 1-based key-to-slot mapping as the V2 consent field, but a granted
                    // consent becomes si; keys outside 1..size throw.
                    val tmp: Array<String?> = Array(userProfile.consentsV1.size) { null as String? }
                    for (key in userProfile.consentsV1.keys) {
                        tmp[key - 1] = if (ConsentUtils.isGranted(userProfile.consentsV1[key])) "si" else "no"
                    }
                    AnalyticsUtils.join(tmp)
                } else {
                    // The default without a profile is eleven nd entries, a fixed width unrelated
                    // to the size of any consent map.
                    val tmp: Array<String?> = Array(11) { null as String? }
                    Arrays.fill(tmp, "nd")
                    AnalyticsUtils.join(tmp)
                }
                put(17, seventeen)
            }
            cpParams
        }

        val position = pageInfo.position
        // Group parameters use the same V2/V1 switch; the page position is sent unchanged in case,
        // as cg5 in V2 and cg10 in V1.
        val cgParams = if ("V2".equals(apiVersion, ignoreCase = true)) {
            val cgParams = HashMap<Int, String?>().apply {
                if (!TextUtils.isEmpty(contentInfo.program)) {
                    put(1, contentInfo.program.lowercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(contentInfo.channel)) {
                    put(2, contentInfo.channel.lowercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(null)) {
                    put(3, null)
                }
                val z = null
                if (!TextUtils.isEmpty(z)) {
                    put(4, z)
                }
                if (!TextUtils.isEmpty(position)) {
                    put(5, position)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(6, null)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(7, null)
                }
                val y = null
                if (!TextUtils.isEmpty(y)) {
                    put(8, y)
                }
                val w = null
                if (!TextUtils.isEmpty(w)) {
                    put(9, w)
                }
                if (!TextUtils.isEmpty(contentInfo.season)) {
                    put(10, contentInfo.season)
                }
                if (!TextUtils.isEmpty(null)) {
                    put(11, null)
                }
            }
            cgParams
        }
        else // V1
        {
            val cgParams = HashMap<Int, String?>().apply {
                if (!TextUtils.isEmpty(contentInfo.program)) {
                    put(1, contentInfo.program.lowercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(contentInfo.series)) {
                    put(2, contentInfo.series.lowercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(contentInfo.brand)) {
                    put(3, contentInfo.brand.lowercase(Locale.getDefault()))
                }
                // Duration, value, data type and track id come from the page info and are
                // lowercased before being sent as cg4, cg5, cg6 and cg9.
                val tmp2 = pageInfo.duration
                if (!TextUtils.isEmpty(tmp2)) {
                    put(4, tmp2.lowercase(Locale.getDefault()))
                }
                val tmp3 = pageInfo.value
                if (!TextUtils.isEmpty(tmp3)) {
                    put(5, tmp3.lowercase(Locale.getDefault()))
                }
                val tmp4 = pageInfo.dataType
                if (!TextUtils.isEmpty(tmp4)) {
                    put(6, tmp4.lowercase(Locale.getDefault()))
                }
                val w = null
                if (!TextUtils.isEmpty(w)) {
                    put(7, w)
                }
                val tmp5 = pageInfo.trackId
                if (!TextUtils.isEmpty(tmp5)) {
                    put(9, tmp5.lowercase(Locale.getDefault()))
                }
                if (!TextUtils.isEmpty(position)) {
                    put(10, position)
                }
                val x = null
                if (!TextUtils.isEmpty(x)) {
                    put(14, x)
                }
            }
            cgParams
        }
        // Create event params
        val eventParams = EventParams("", cpParams, cgParams)

        //=================================================================================
        // Custom params
        //=================================================================================
        val customParams = if ("V2".equals(apiVersion, ignoreCase = true)) {
            // V2 custom parameters: content id as cs1 only when non-empty, channel id as cs2 with
            // an empty-string fallback, and login state as cs3 where a null user gives no.
            val csParams = HashMap<Int, String?>().apply {
                if (!TextUtils.isEmpty(contentId)) {
                    put(1, contentId)
                }
                put(2, channelId ?: "")
                put(3, if (user != null && user.userLoggedIn()) "yes" else "no")
            }

            CustomParams(csParams)
        } else {
            // V1 sends only the device and channel ids, as cs5 and cs6, each defaulting to an
            // empty string when null.
            val csParams = HashMap<Int, String?>().apply {
                put(5, deviceId ?: "")
                put(6, channelId ?: "")
            }

            CustomParams(csParams)
        }
        val userData = UserData()
        // Set user data
        if (user != null) {
            // With no user, UserData keeps whatever defaults its constructor sets.
            userData.province = user.userProvince()
            userData.email = user.encryptedEmail()

            val pageNameSource = user.userGender()
            // Gender codes are compared exactly: a maps to MALE, b to FEMALE, and anything else,
            // null included, to UNKNOWN.
            userData.gender = when {
                "a".equals(pageNameSource) -> UserData.Gender.MALE
                "b".equals(pageNameSource) -> UserData.Gender.FEMALE
                else -> UserData.Gender.UNKNOWN
            }

            if (!TextUtils.isEmpty(user.userUid())) {
                val clientId = session.clientId
                // The user id is the session client id with the uid appended, set only when the
                // uid is non-empty. For client id abc and uid 42 it becomes abc42, and a null
                // client id leaves just 42.
                userData.userId = StringBuilder(clientId ?: "").append(user.userUid()).toString()
            }
        }

        // In V2 the page name is always empty; in V1 it is the page info name, with null also
        // becoming empty.
        val pageNameSource = if ("V2".equals(apiVersion, ignoreCase = true)) null else pageInfo.name
        val pageName = pageNameSource ?: ""

        // Create tracking event
        val tracking = TrackingEvent(pageName).apply {
            this.eventParams = eventParams
            this.customParams = customParams
            this.userData = userData
        }

        // Build
        val extraParams = buildExtraParams(tracking)

        AppContext.getInstance()
        val deviceInfo = DeviceUtils.getDeviceInfo(true)
        val trackerConfig = analytics.trackerConfig.value
        val context = AppContext.getContext()
        // The version code uses the int versionCode before Android P and longVersionCode from P
        // on, where the long form was added; the package info lookup is repeated for each field
        // that needs it.
        val appInfo = AppInfo(
            pageName = pageName,
            appUserAgent = UserAgentUtils.userAgent(AppContext.getContext()),
            appId = analytics.config.appId,
            appDeviceInfo = deviceInfo,
            appVersionName = context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionName,
            appVersionCode = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).versionCode.toString() else context.packageManager.getPackageInfo(
                context.packageName,
                0
            ).longVersionCode.toString(),
            sdkVersion = analytics.config.sdkVersion
        )
        // For an opted-out user the full configuration is still built and receives noNetwork, but
        // the send below is skipped.
        val noNetwork = analytics.isOptedOut()
        val configuration = TrackerConfig.Args(
            appInfo,
            extraParams,
            noNetwork = noNetwork,
            context = AppContext.getContext()
        )

        val dispatchers = analytics.coroutineDispatchers()
        // Send the event in the background unless the network is disabled
        if (!noNetwork) {
            // Errors thrown by send go to the tracker client's error log instead of escaping the
            // coroutine scope.
            val clientContext = CoroutineExceptionHandler { _, error ->
                trackerConfig.client.value.error("Tracking request failed", error)
            }
            // The send runs on the IO dispatcher inside the tracker's own scope, so its lifetime
            // follows that scope rather than this task. The debug flush that follows does not wait
            // for it and runs even when opted out.
            trackerConfig.scope.launch(dispatchers.io + clientContext) {
                trackerConfig.send(configuration)
            }
        }

        // Immediate flush
        if (session.debugMode) {
            // Send now
            analytics.flush()
        }
    }

    //=================================================================================
    // Private
    //=================================================================================
    private fun buildExtraParams(tracking: TrackingEvent): LinkedHashMap<String, String> =
        LinkedHashMap<String, String>().apply {
            // Keys are layered in order: SDK extras first, then cp, cg and is, then cs, then the
            // uc and cd fields. Each group is added with putAll, so a later group overwrites an
            // earlier one on a duplicate key, and LinkedHashMap keeps that insertion order in the
            // result.
            putAll(tracking.extras)

            // Put event params in the form cpX / cgX
            tracking.eventParams?.let {
                val list = LinkedHashMap<String, String>()
                // Numeric keys become names by prefixing, so cp entry 9 becomes cp9 and cg entry 5
                // becomes cg5. Iteration follows the HashMap's order, not numeric key order.
                if (it.cpParams.isNotEmpty()) {
                    for ((key, value) in it.cpParams) {
                        ParamUtils.putParam("cp$key", value, list)
                    }
                }
                if (it.cgParams.isNotEmpty()) {
                    for ((key, value) in it.cgParams) {
                        ParamUtils.putParam("cg$key", value, list)
                    }
                }
                // is follows the cp and cg entries; run builds EventParams with an empty string
                // for this value.
                ParamUtils.putParam("is", it.isValue, list)

                putAll(list)
            }

            // Put the custom parameters in the form csX
            tracking.customParams?.let {
                val list = LinkedHashMap<String, String>()
                val params = it.params
                // A null or empty custom map adds nothing.
                if (!params.isNullOrEmpty()) {
                    for ((key, value) in params) {
                        ParamUtils.putParam("cs$key", value, list)
                    }
                }
                putAll(list)
            }

            // Put user data params in the form ucX
            tracking.userData?.let {
                val list = LinkedHashMap<String, String>()
                // Put the user data data
                val userParams = it.extraParams
                if (!userParams.isNullOrEmpty()) {
                    for ((key, value) in userParams) {
                        // Extra user params skip putParam and are written first with a uc prefix,
                        // ahead of the fixed uc fields added through putParam below.
                        list["uc$key"] = value
                    }
                }
                ParamUtils.putParam("uc709", it.province, list)
                ParamUtils.putParam("uc708", null, list)
                ParamUtils.putParam("uc700", it.email, list)
                // uc701 is only attempted when the app context reports itself enabled.
                if (AppContext.getInstance().isEnabled) {
                    ParamUtils.putParam("uc701", null, list)
                }
                ParamUtils.putParam("uc703", null, list)
                val gender = it.gender
                if (null != gender) {
                    // uc706 is the enum ordinal as text, so reordering UserData.Gender changes the
                    // value sent.
                    ParamUtils.putParam("uc706", gender.ordinal.toString(), list)
                }
                // The combined client-id-and-uid value goes out under cd, not under a uc key.
                ParamUtils.putParam("cd", it.userId, list)
                ParamUtils.putParam("uc704", null, list)
                // uc702 is the only user field given a constant value, 2, on every request.
                ParamUtils.putParam("uc702", "2", list)
                ParamUtils.putParam("uc705", null, list)
                ParamUtils.putParam("uc711", null, list)
                ParamUtils.putParam("uc712", null, list)
                ParamUtils.putParam("uc710", null, list)

                // Because the user group is added last, it wins on any key clash with the extras,
                // event or custom params.
                putAll(list)
            }
        }
}
