/*
 * Configures and initialises the shared tracking SDK from constructor arguments in its init block,
 * then turns media and ad events into Completables that do the sending work. track defers a
 * TaggedCallable that yields a Boolean and continues to TaggedCallback only when that Boolean is
 * true; onMediaEvent adds an enabled check first. buildSource zips the SDK and device ids with the
 * current auth result and consent string, and hands the nested Pair to an EventPipeline. The
 * mutable lastAliveTime and lastState fields are state that PlaybackEventTask reads and writes
 * between events.
 */
package analytics

import android.content.Context
import android.util.Pair
import app.analytics.ContentInfo
import app.analytics.UserInfo
import app.analytics2.AnalyticsAdEvent
import app.analytics2.AnalyticsAdTrackingEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsEventData
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.BiFunction
import io.reactivex.internal.operators.completable.CompletableEmpty
import it.mediaset.lab.analytics.kit.AnalyticsTracker
import it.mediaset.lab.analytics.kit.EventPipeline
import it.mediaset.lab.analytics.kit.SolrarenFunction
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.ConsentState
import it.mediaset.lab.sdk.RtiLabSdk
import java.util.ArrayList
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit
import webtrekk.android.sdk.Analytics
import webtrekk.android.sdk.Logger
import webtrekk.android.sdk.TrackingConfiguration
import webtrekk.android.sdk.TrackingMode

class SdkAnalyticsTracker(context: Context, appInfo: String, trackIds: String, trackDomain: String, apiVersion: String, clientId:String?, dataSaver: Long?, keepAlive: Boolean, minDataPoints: Int?, debugMode: Boolean, collectIp: Boolean, enableLog: Boolean, enabledInfo:Boolean,
                          trackerType: ContentInfo,enabled: Boolean,consent: Boolean, debugState: Observable<AuthResponse<UserInfo>>) : AnalyticsTracker<Map<String, *>>(context, debugState,trackerType,appInfo,enabled) {
    /**
     * Set to the current time on each alive event and cleared on loadedMetadata by
     * PlaybackEventTask; null until then.
     */
    @JvmField
    var lastAliveTime : Long?=null
    /**
     * Action of the last event PlaybackEventTask handled, after name mapping, such as "init" or
     * "pos".
     */
    @JvmField
    var lastState:String?=null
    val clientId=clientId
    /**
     * The configured tracking version ("V1" or "V2"), which picks the parameter layout of the
     * requests built by TrackingTask and PlaybackEventTask.
     */
    val version=apiVersion
    /**
     * With debug mode on, TrackingTask flushes each event at once.
     */
    val debugMode=debugMode
    /**
     * Gate for onMediaEvent, taken from enabledInfo. It is separate from the enabled argument,
     * which goes to the superclass and picks the log profile.
     */
    val enabled=enabledInfo
    /**
     * When true, PlaybackEventTask flushes the SDK after each event.
     */
    val consent=consent
    /**
     * The app settings under the name PlaybackEventTask reads (handed to ResultMapper.pageParams).
     */
    val config: ContentInfo get() = contentInfo

    companion object{
        const val DEFAULT_ID=0
        @JvmStatic
        fun consentString(): Single<String> {
            RtiLabSdk.getInstance()
            // Only the first consent event is taken. A null consent string or any error, including
            // an empty stream from firstOrError, yields "".
            val consentFlow = RtiLabSdk.getAppState().consentEvents.firstOrError()

            return consentFlow.map { consent -> consent.consentString ?: "" }.onErrorReturnItem("")
        }
    }

    init {
        // build tracking configuration from params
        val domainId=ArrayList<String>()
        domainId.add(trackIds)
        val trackingProfile=if(enabled){Logger.Level.BASIC}else{Logger.Level.NONE}
        // dataSaver is converted from seconds to whole minutes with truncation, so 90 gives 1 and
        // anything below 60 gives 0. When dataSaver is null, no batch time is set.
        val configBuild= TrackingConfiguration.Builder(domainId,trackDomain)
            .setTrackUrl(apiVersion)
            .setDomain(TrackingMode.USER_GENERATED)
            .setInternalLogout(debugMode)
            .setEnableAdsTracking(collectIp)
            .setOverrideIpTracking(false)
            .setAutoTracking(false)
            .setServerSideTracking(false)
            .setAutoTrackingProfile(trackingProfile)
            .apply { dataSaver?.let { setMinBatchTime(TimeUnit.SECONDS.toMinutes(dataSaver)) }
                // Without minDataPoints the offline limit falls back to 5000; keepAlive is applied
                // in both branches.
                apply {
                    if (minDataPoints != null) {
                        setOfflineDataLimit(minDataPoints)
                        setDataAccumulator(keepAlive)
                    }else{
                        setOfflineDataLimit(5000)
                        setDataAccumulator(keepAlive)
                    }
                }
            }.apply { if (enableLog) setSdkDebug() }.build()
        // Initialises the shared SDK holder with this configuration before updateStatus(true) is
        // called.
        Analytics.AnalyticsHolder.getInstance().init(context,configBuild)
        updateStatus(true)
    }

    fun trackProfile(input: AnalyticsEventData): Completable {
        // Resolves the SDK id first, then hands it to SolrarenFunction together with this tracker
        // and the input.
        return getSdkId().flatMapCompletable { appName: String -> SolrarenFunction(1,this,input).apply(appName) as Completable }
    }

    override fun onMediaEvent(e: AnalyticsAdTrackingEvent): Completable {
        if(!enabled){
            // A disabled tracker completes at once and sends nothing.
            return CompletableEmpty.INSTANCE
        }
        return track(e)
    }

    override fun onStop(): Completable {
        return CompletableEmpty.INSTANCE
    }

    override fun buildSource(e: AnalyticsEventData): Completable {
        // The SDK id and device id are zipped into one Pair, so both have to succeed for the event
        // to be processed.
        val info = Single.zip(getSdkId(), getDeviceId(), BiFunction<String, String, Pair<String, String>> { user, device -> Pair.create(user, device) })

        val authSingle = userInfoSubject.firstOrError()

        // A failed or empty auth stream is mapped to AuthResponse.EMPTY instead of failing the
        // pipeline.
        val authResult = authSingle.map { user -> AuthResponse.of(user) }.onErrorReturnItem(AuthResponse.EMPTY as AuthResponse<UserInfo>)

        val consentResult = consentString()
        val context = BiFunction<AuthResponse<UserInfo>, String, Pair<AuthResponse<UserInfo>, String>> { auth, consent -> Pair.create(auth, consent) }
        val process = BiFunction<Pair<String, String>, Pair<AuthResponse<UserInfo>, String>, Pair<Pair<String, String>, Pair<AuthResponse<UserInfo>, String>>> { ids, user -> Pair.create(ids, user) }
        // The result has the shape Pair(Pair(sdkId, deviceId), Pair(auth, consent)), which
        // EventPipeline receives as its input.
        val results = Single.zip(info, Single.zip(authResult, consentResult, context), process)
        val context2 = EventPipeline(this,e,1)
        return results.flatMapCompletable { value -> context2.apply(value) as Completable }
    }

    override fun onAdStart(e: AnalyticsAdEvent): Completable {
        return track(e)
    }

    override fun getTrackerName(): String {
        return "j"
    }

    override fun sendPayload(e: ConsentState): Completable {
        return CompletableEmpty.INSTANCE
    }

    fun track(e: AnalyticsEvent): Completable {
        @Suppress("UNCHECKED_CAST")
        val eventData = Single.defer(TaggedCallable(0,this,e) as Callable<SingleSource<Boolean>>)
        return eventData
            .filter { send -> send }
            .flatMapCompletable { send -> TaggedCallback(0,this,e).apply(send) as CompletableSource }
    }
}
