// Stand-in for the Mapp Intelligence (Webtrekk) Android SDK's tracking configuration (not served by
// the registry), under the names its callers use: the builder keeps each setting it is given.
package webtrekk.android.sdk

/** How tracking requests are made; the kit asks for user-generated tracking only. */
enum class TrackingMode { USER_GENERATED }

class TrackingConfiguration private constructor(builder: Builder) {
    val trackIds: List<String> = builder.trackIds.toList()
    val trackDomain: String = builder.trackDomain
    val trackUrl: String? = builder.trackUrl
    val mode: TrackingMode? = builder.mode
    val internalLogout: Boolean = builder.internalLogout
    val adsTracking: Boolean = builder.adsTracking
    val overrideIpTracking: Boolean = builder.overrideIpTracking
    val autoTracking: Boolean = builder.autoTracking
    val serverSideTracking: Boolean = builder.serverSideTracking
    val autoTrackingProfile: Logger.Level = builder.autoTrackingProfile
    val minBatchTime: Long? = builder.minBatchTime
    val offlineDataLimit: Int? = builder.offlineDataLimit
    val dataAccumulator: Boolean = builder.dataAccumulator
    val sdkDebug: Boolean = builder.sdkDebug

    /** The track ids, comma separated, identify the app to the tracking server. */
    val appId: String = trackIds.joinToString(",")

    val sdkVersion: String = SDK_VERSION

    class Builder(val trackIds: List<String>, val trackDomain: String) {
        internal var trackUrl: String? = null
        internal var mode: TrackingMode? = null
        internal var internalLogout = false
        internal var adsTracking = false
        internal var overrideIpTracking = false
        internal var autoTracking = true
        internal var serverSideTracking = false
        internal var autoTrackingProfile = Logger.Level.NONE
        internal var minBatchTime: Long? = null
        internal var offlineDataLimit: Int? = null
        internal var dataAccumulator = false
        internal var sdkDebug = false

        fun setTrackUrl(url: String) = apply { trackUrl = url }
        fun setDomain(mode: TrackingMode) = apply { this.mode = mode }
        fun setInternalLogout(value: Boolean) = apply { internalLogout = value }
        fun setEnableAdsTracking(value: Boolean) = apply { adsTracking = value }
        fun setOverrideIpTracking(value: Boolean) = apply { overrideIpTracking = value }
        fun setAutoTracking(value: Boolean) = apply { autoTracking = value }
        fun setServerSideTracking(value: Boolean) = apply { serverSideTracking = value }
        fun setAutoTrackingProfile(level: Logger.Level) = apply { autoTrackingProfile = level }
        fun setMinBatchTime(minutes: Long) = apply { minBatchTime = minutes }
        fun setOfflineDataLimit(limit: Int) = apply { offlineDataLimit = limit }
        fun setDataAccumulator(value: Boolean) = apply { dataAccumulator = value }
        fun setSdkDebug() = apply { sdkDebug = true }
        fun build() = TrackingConfiguration(this)
    }

    private companion object {
        const val SDK_VERSION = "stand-in"
    }
}
