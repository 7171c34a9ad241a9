// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's tracking parameter types (not served
// by the registry), under the names its callers use: page, event, custom and user parameters, a
// tracking event and a media state, each only holding what it is given.
package webtrekk.android.sdk

/** Page parameters by number; sent as "cpN". */
class AnalyticsParams(val params: Map<Int, String>) {
    fun toMap(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        for ((key, value) in params) {
            map["cp$key"] = value
        }
        return map
    }
}

/** Event parameters: the "is" value with the cp and cg parameters by number. */
class EventParams(
    val isValue: String,
    val cpParams: Map<Int, String?>,
    val cgParams: Map<Int, String?>
)

/** Custom parameters by number ("csN"). */
class CustomParams(val params: Map<Int, String?>?)

/** The user fields sent with an event. */
class UserData {
    enum class Gender { MALE, FEMALE, UNKNOWN }

    var province: String? = null
    var email: String? = null
    var gender: Gender? = null
    var userId: String? = null
    var extraParams: Map<String, String>? = null
}

/** A page or action event with its parameter groups. */
class TrackingEvent(val name: String) {
    var extras: Map<String, String> = emptyMap()
    var eventParams: EventParams? = null
    var customParams: CustomParams? = null
    var userData: UserData? = null
}

/** One media action (init, play, pos, ...) at a position of a media of some duration. */
class MediaState(val name: String, val action: String, val position: Number, val duration: Number) {
    var volume: Int? = null
    var bandwidth: Long? = null
    var categories: Map<Int, String> = emptyMap()
}

/** A media state with the page and tracking parameters sent beside it. */
class MediaEvent(val media: MediaState) {
    var pageName: String = ""
    var pageParams: AnalyticsParams? = null
    var trackingParams: Map<String, String> = emptyMap()
}
