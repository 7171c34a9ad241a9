/*
 * Fills in shared screen state and sends screen-view events when an activity's screen changes.
 * onActivityScreen builds a title extractor from the current title and the screenBeingHandled
 * flag. It then calls handleScreenChanged, which reads the activity's content frame and stores
 * title, alias and custom variables in screenState. That method also builds a new screen event and
 * swaps it in as the partner behaviour's current event. The code casts itself to ScreenViewTracker
 * and screenState to ScreenViewState, so a subclass must be both.
 */
package com.solraren.android.sdk

import android.app.Activity
import android.widget.FrameLayout
import com.solraren.android.api.model.CustomVar
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.internal.features.initialize.SolrarenModule

internal abstract class AbstractScreenTracker(
    val sessionState: PathGenerator,
    val logger: Logger,
    screenState: ScreenViewState,
) : ProxyErrorListener {
    /**
     * Same object as the constructor parameter, exposed under the AdRequest type; the methods cast
     * it back to ScreenViewState before writing.
     */
    val screenState: AdRequest = screenState

    @SuppressWarnings("LongParameterList")
    fun handleScreenChanged(
        activity: Activity,
        titleExtractor: (FrameLayout) -> String?,
        titleResolver: ScreenTitleProvider,
        screenName: String,
        customVars: Array<CustomVar>,
        isMainScreen: Boolean,
        creationTimestamp: Long?
    ) {
        val window = activity.window
        if (window != null) {
            val rootViewGroup = window.findViewById<FrameLayout>(android.R.id.content)
            // A null title ends handling without updating state or sending any event, though
            // screenBeingHandled is still cleared below.
            val title = titleExtractor(rootViewGroup)
            if (title != null) {
                (screenState as ScreenViewState).apply {
                    screenViewTitle = title
                    screenPathAlias = screenName
                    screenViewCustomVars = customVars
                }

                // Clamped into the Int range
                val screenCount = 1L.coerceIn(Int.MIN_VALUE.toLong(), Int.MAX_VALUE.toLong()).toInt()
                // Throws ClassCastException unless the concrete subclass is a ScreenViewTracker.
                val screenTracker = this as ScreenViewTracker
                val screenEvent = screenTracker.eventFactory.createEvent(4, title) as ScreenViewEvent.Builder
                screenEvent.screenCount = screenCount
                screenEvent.screenPathAlias = screenName
                screenEvent.screenViewCustomVars = customVars
                screenEvent.isMainScreen = isMainScreen
                // With no creation timestamp the builder keeps its own timestamp, and that value
                // is what gets persisted below.
                creationTimestamp?.let { screenEvent.timestamp = it }
                // Stored as the current event; the end-of-screen check below reads the one it replaces.
                val previousScreenEvent = screenTracker.partnerBehaviour.currentScreenEvent
                screenTracker.partnerBehaviour.currentScreenEvent = screenEvent

                val sendEndEvent = FeatureFlags.isFlagEnabled(SolrarenModule.instance, "endofscreenview_event")
                // The timestamp is saved whether or not the end-of-screen flag is on.
                screenTracker.partnerBehaviour.eventsNotificationManager.putLong(
                    PreferencesKey.SCREEN_TIMESTAMP,
                    screenEvent.timestamp
                )
                if (sendEndEvent) {
                    val partnerBehaviour = screenTracker.partnerBehaviour
                    // An end event is sent only when the previous screen event has a nonzero
                    // creation time.
                    if (previousScreenEvent != null && previousScreenEvent.creationTime != 0) {
                        val endScreenEvent = screenTracker.eventFactory.createEvent(24, title)
                        // The end event for the outgoing screen is sent before the new screen
                        // event is accepted below.
                        partnerBehaviour.eventConsumer.accept(endScreenEvent)
                    }
                }
                screenTracker.partnerBehaviour.eventConsumer.accept(screenEvent)
                logger.d(titleResolver.get())
            }
        } else {
            logger.w(
                "[handleScreenChanged]: Was called for activity: [%s]  but the activity did not have a Window",
                activity.javaClass.simpleName
            )
        }
        // Reached on every path, including a missing window or a null title, so the flag is
        // cleared whenever this call returns normally.
        screenBeingHandled = false
    }

    @SuppressWarnings("LongParameterList")
    override fun onActivityScreen(activity: Activity, screenName: String) {
        val screenSessionEvent = ScreenSessionEvent(activity, screenName, sessionState)
        // No custom variables, not a main screen, and no creation timestamp, so the event keeps
        // its builder timestamp.
        handleScreenChanged(
            activity,
            ScreenTitleExtractor(
                screenBeingHandled,
                (screenState as ScreenViewState).screenViewTitle,
                screenSessionEvent
            ),
            ScreenTitleProvider(activity, null),
            screenName,
            EMPTY_CUSTOM_VARS,
            false,
            null
        )
    }

    var screenBeingHandled: Boolean = false

    companion object {
        val EMPTY_CUSTOM_VARS = arrayOf<CustomVar>()
    }
}
