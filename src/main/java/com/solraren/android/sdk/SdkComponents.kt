/*
 * Builds the SDK's shared components for an application, then decides whether screen capture
 * starts. The constructor takes the preferences store and configuration from SolrarenModule and
 * creates the helpers, session tracker and HTTP client. It hands these to a new SdkContext and
 * only then runs the configuration step. When the config URL system property is set, a download
 * job runs on an IO coroutine with onConfigurationReady as its callback. Otherwise
 * onConfigurationReady runs at once on the constructing thread.
 */
package com.solraren.android.sdk

import android.app.Application
import android.util.DisplayMetrics
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.common.utils.http.HttpConnection
import com.solraren.android.internal.features.initialize.SolrarenModule
import com.solraren.android.sdk.RecordingRateRule.applyRecordingRate
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SdkComponents internal constructor(application: Application) {
    val preferencesStore: PreferencesStore
    val configuration: RecordingConfiguration
    val displayHelper: DisplayHelper
    val viewHelper: SdkViewHelper
    val sessionTracker: SdkSessionTracker
    val stateHolder: SdkStateHolder
    internal val trackerHolder: SdkTrackerHolder
    internal val srmHttpClient: SrmHttpClient
    internal val sdkContext: SdkContext
    private val logger = Logger("SdkComponents")

    init {
        preferencesStore = SolrarenModule.getInstance(application.applicationContext).preferencesStore
        configuration = SolrarenModule.getInstance(application.applicationContext).configuration
        displayHelper = DisplayHelper(application, DisplayMetrics())
        viewHelper = SdkViewHelper(application)
        sessionTracker = SdkSessionTracker()
        stateHolder = SdkStateHolder.getInstance()
        trackerHolder = SdkTrackerHolder.getInstance()
        srmHttpClient = SrmHttpClient(configuration)
        sdkContext = SdkContext(application, preferencesStore, configuration, sessionTracker, srmHttpClient)
        // This call must stay last, because onConfigurationReady can run synchronously here and
        // reads configuration, viewHelper, preferencesStore and sdkContext, all of which must
        // already be assigned.
        downloadConfiguration(application)
    }

    /**
     * Downloads the configuration from the URL in the system property [CONFIG_URL_PROPERTY] into
     * the stored one, then decides from it whether the screens are captured; with no URL set, the
     * stored configuration decides.
     */
    private fun downloadConfiguration(application: Application) {
        // When no URL is set, nothing is launched and the decision is made at once from the stored
        // configuration.
        val configUrl = System.getProperty(CONFIG_URL_PROPERTY) ?: return onConfigurationReady()
        val downloader = ConfigurationDownloader(
            ConfigurationRepository(preferencesStore, configuration),
            viewHelper,
            HttpConnection(),
            LocalSettings(application),
        )
        val job = ConfigurationDownloadJob(
            downloader,
            configUrl,
            configuration.projectConfig?.projectId?.toString(),
            application.packageName,
            ::onConfigurationReady,
        )
        // Exceptions thrown by the job are logged here instead of reaching the thread's uncaught
        // exception handler.
        val onError = CoroutineExceptionHandler { _, e -> logger.e(e, "Configuration download failed") }
        // The scope is created for this call and not kept, so nothing in this class can cancel the
        // download.
        CoroutineScope(Dispatchers.IO + onError).launch { job.execute() }
    }

    /**
     * The screens are captured when the app is not blocked and the session is drawn for recording.
     */
    private fun onConfigurationReady() {
        // Starting from EVALUATE, the blocked-app rule is applied, then the recording-rate rule
        // with a fresh RandomGenerator. Only a result of PROPAGATE_START starts sdkContext; any
        // other state leaves capture off.
        val state = PropagationState.EVALUATE
            .createBlockedAppRule(configuration, viewHelper)
            .applyRecordingRate(configuration, preferencesStore, RandomGenerator(), false)
        if (state == PropagationState.PROPAGATE_START) {
            sdkContext.start()
        }
    }

    companion object {
        const val CONFIG_URL_PROPERTY = "solraren.configUrl"
    }
}
