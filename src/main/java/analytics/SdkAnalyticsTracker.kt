package analytics

import android.content.Context
import app.analytics.TrackingConfig
import app.analytics.UserProfile
import app.analytics2.AnalyticsAdEvent
import app.analytics2.AnalyticsAdTrackingEvent
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsPlayerInfo
import app.analytics2.AnalyticsProfileEvent
import app.consent.ConsentMapper
import app.filters.Predicates
import app.profile.ProfileOp
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.internal.operators.completable.CompletableEmpty
import it.mediaset.lab.analytics.kit.AnalyticsTracker
import it.mediaset.lab.analytics.kit.LiveStreamInfoOp
import it.mediaset.lab.sdk.AuthResponse
import it.mediaset.lab.sdk.ConsentProvider
import it.mediaset.lab.sdk.ConsentState
import it.mediaset.lab.sdk.LabSdk
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import webtrekk.android.sdk.Analytics
import webtrekk.android.sdk.Logger
import webtrekk.android.sdk.TrackingConfiguration
import webtrekk.android.sdk.TrackingMode

/**
 * Tracker that configures the shared Analytics holder once at construction and routes ad and
 * playback events through PlaybackEventTask.
 */
class SdkAnalyticsTracker(context: Context, appInfo: String, trackIds: String, trackDomain: String, apiVersion: String, clientId:String?, dataSaver: Long?, keepAlive: Boolean, minDataPoints: Int?, debugMode: Boolean, collectIp: Boolean, enableLog: Boolean, enabledInfo:Boolean,
                          trackerType: TrackingConfig,enabled: Boolean,consent: Boolean, debugState: Observable<AuthResponse<UserProfile>>) : AnalyticsTracker<Map<String, *>>(context, debugState,trackerType,appInfo,enabled) {
    /**
     * Cleared on "loadedMetadata" and set to the current time on each "alive" event by
     * PlaybackEventTask.
     */
    var lastAliveTime : Long?=null
    /**
     * Last normalized event type, used to detect a restart that directly follows "init".
     */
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
     * Comes from enabledInfo, not from the constructor's enabled flag, and gates only ad tracking
     * events.
     */
    val enabled=enabledInfo
    val consent=consent

    companion object{
        const val DEFAULT_ID=0
        fun consentString(): Single<String> {
            LabSdk.getInstance()
            val consentFlow = ConsentProvider.observeConsent().firstOrError()

            // Any consent lookup error becomes an empty string, so the Single never fails.
            return consentFlow.map(ConsentMapper(1)).onErrorReturnItem("")
        }
    }

    init {
        // build tracking configuration from params
        val domainId=ArrayList<String>()
        domainId.add(trackIds)
        // The basic logging profile applies only when the base tracker is enabled.
        val trackingProfile=if(enabled){Logger.Level.BASIC}else{Logger.Level.NONE}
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
                apply {
                    // Without minDataPoints the offline limit defaults to 5000; keepAlive is
                    // applied in either case.
                    if (minDataPoints != null) {
                        setOfflineDataLimit(minDataPoints)
                        setDataAccumulator(keepAlive)
                    }else{
                        setOfflineDataLimit(5000)
                        setDataAccumulator(keepAlive)
                    }
                }
            }.apply { if (enableLog) setSdkDebug() }.build()
        // The holder is a process-wide singleton, so building a second tracker calls init on it
        // again.
        Analytics.AnalyticsHolder.getInstance().init(context,configBuild)
        setAdditionalInformation(true)
    }

    override fun trackProfile(input: AnalyticsProfileEvent): Completable {
        return userInfo().flatMapCompletable(ProfileOp(1,this,input))
    }

    override fun trackAdTrackingEvent(e: AnalyticsAdTrackingEvent): Completable {
        // When enabledInfo is false, ad tracking events complete at once and nothing is sent.
        if(!enabled){
            return CompletableEmpty.INSTANCE
        }
        return track(e)
    }

    override fun clear(): Completable {
        return CompletableEmpty.INSTANCE
    }

    override fun trackPlayerInfo(e: AnalyticsPlayerInfo): Completable {
        val info = Single.zip(userInfo(), deviceInfo(), UserInfoProbe(0))

        val authSingle = userObservable.firstOrError()

        val authResult = authSingle.map(UserMapper(0)).onErrorReturnItem(AuthResponse.EMPTY)

        val consentResult = consentString()
        val context = android.support.v4.media.session.g_2()
        val process = Combiner(0)
        // Waits for user, device, auth and consent results; auth and consent errors are replaced
        // with empty defaults, so only the user or device lookup can fail the whole call.
        val results = Single.zip(info, Single.zip(authResult, consentResult, context), process)
        val context2 = LiveStreamInfoOp(this,e,1)
        return results.flatMapCompletable(context2)
    }

    override fun trackAdEvent(e: AnalyticsAdEvent): Completable {
        return track(e)
    }

    override fun name(): String {
        return "j"
    }

    override fun onConsentChanged(e: ConsentState): Completable {
        return CompletableEmpty.INSTANCE
    }

    fun track(e: AnalyticsEvent): Completable {
        val eventData = Single.defer(PlaybackEventTaskData(0,this,e))
        return eventData
            .filter(Predicates(5))
            .flatMapCompletable(AddOp(0,this,e))
    }
}
