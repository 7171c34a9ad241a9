/*
 * Wires screen tracking, tap capture and upload together. After start, each resumed activity gets
 * a tap interceptor, advances the screen count and is fed to the screen tracker; taps and built
 * screen events all go through record into one locked list, which refresh drains into a positioned
 * batch and hands to a single background thread.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.app.Application
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * The SDK's capture of the app's screens once [start]ed: the activity on screen counts as a screen
 * view (its [ScreenViewTracker] event) and its window's taps are recorded; when it pauses ([ActivityPauseListener]) its
 * interceptors are detached and [refresh] sends what the screen recorded, as one batch, to the
 * configured endpoint.
 */
internal class SdkContext(
    private val application: Application,
    private val preferencesStore: PreferencesStore,
    private val configuration: RecordingConfiguration,
    private val sessionTracker: SdkSessionTracker,
    private val srmHttpClient: SrmHttpClient,
) {
    @JvmField
    val logger = Logger("SdkContext")

    @JvmField
    val viewInterceptors = ViewInterceptors()

    /**
     * Typed as Any, so onResumed must cast it back to InterceptorRegistry; the bound onTap is the
     * only route taps take into record.
     */
    @JvmField
    val interceptorRegistry: Any = InterceptorRegistry(viewInterceptors, ::onTap)

    @JvmField
    var currentActivity: Activity? = null

    private val eventsProvidersManager = EventsProvidersManager()
    /**
     * Screen events arrive as builders and are built only on delivery, then recorded like taps.
     */
    private val screenTracker = ScreenViewTracker(
        PathGenerator(application, ViewUtil()),
        ScreenViewTracker.EventFactory(),
        ScreenViewTracker.PartnerBehaviour(
            preferencesStore,
            Callbacks.Callback { record((it as ScreenViewEvent.Builder).build()) },
        ),
    )
    private val userIdProvider = UserIdProvider(preferencesStore)
    /**
     * A single thread keeps uploads in the order refresh submitted them and off the caller's
     * thread.
     */
    private val sender: ExecutorService = Executors.newSingleThreadExecutor()
    private var started = false

    fun start() {
        // Repeated calls return here, so the lifecycle callbacks are registered once.
        if (started) return
        started = true
        application.registerActivityLifecycleCallbacks(
            Callbacks(Callbacks.Callback { onResumed(it as Activity) }, ActivityPauseListener(this))
        )
    }

    private fun onResumed(activity: Activity) {
        currentActivity = activity
        (interceptorRegistry as InterceptorRegistry).attach(activity)
        // The simple class name is both the counted screen's name and the tracked screen name,
        // e.g. MainActivity.
        sessionTracker.onScreenView(preferencesStore, ScreenViewData(activity.javaClass.simpleName))
        screenTracker.onActivityScreen(activity, activity.javaClass.simpleName)
    }

    private fun onTap(x: Int, y: Int, timestamp: Long) {
        // Each tap becomes a one-point PositionSeries, e.g. a tap at (120, 300) gives single-entry
        // timestamp, x and y lists.
        val tap = PositionSeries()
        tap.setTimestamp(timestamp)
        tap.unixTimestampsMs.add(timestamp)
        tap.xPositions.add(x)
        tap.yPositions.add(y)
        record(tap)
    }

    private fun record(event: SrEvent) {
        // Uses the same lock as refresh, so no event added between refresh's copy and its clear is
        // dropped.
        synchronized(eventsProvidersManager) {
            eventsProvidersManager.events.add(event)
        }
    }

    /**
     * Sends the events recorded since the last refresh, placed in the current screen of the
     * session; nothing is sent when none were recorded.
     */
    fun refresh() {
        val events = synchronized(eventsProvidersManager) {
            // Copying and clearing under one lock puts each event into exactly one batch.
            ArrayList(eventsProvidersManager.events).also { eventsProvidersManager.events.clear() }
        }
        if (events.isEmpty()) return
        // Read once and used for both the position and the batch; 0 if no screen has been counted
        // yet.
        val screenNumber = preferencesStore.getInt(PreferencesKey.SCREEN_NUMBER, 0)
        val projectConfig = configuration.projectConfig
        // Without a configuration the project id is 0; the session id defaults to 1.
        val position = ViewPosition.PositionInfo.newBuilder()
            .setProjectId(projectConfig?.projectId ?: 0)
            .setUserId(userIdProvider.getUserId())
            .setSessionId(preferencesStore.getInt(PreferencesKey.SESSION_ID, 1))
            .setScreenNumber(screenNumber)
            .build()
        val batch = SessionRecordingBatch(screenNumber, position)
        batch.addEvents(events)
        val endpoint = projectConfig?.staticResourceManager?.endpoint ?: ""
        // Building and sending run on the sender thread; a failed send is only logged, and its
        // events are not put back.
        sender.execute {
            if (!srmHttpClient.sendStaticResources(batch.buildBatch(endpoint).payload)) {
                logger.w("The batch of screen %d was not sent", screenNumber)
            }
        }
    }
}
