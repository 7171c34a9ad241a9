/*
 * Turns an enabled flag and an SDK configuration into the Completable that starts the SDK. With
 * the flag set, invoke does its setup eagerly: it opens a per-workspace Room database, builds a
 * preferences repository and the Retrofit clients, and gathers everything into SdkComponents,
 * which it publishes on the Sdk. The returned Completable then merges initialisation, app-state
 * monitoring, resource listeners, state updates, cohort updates and an initialised step. With the
 * flag clear, only the not-starting callable runs.
 */
package app.sdk

import android.app.Application
import androidx.room.Room
import drm.license.CallbackDispatcher
import com.welredor.android.common.room.WelredorDb
import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.rx2.asCompletable
import kotlinx.coroutines.rx2.asFlow
import app.lifecycle.AppStateMonitor
import lifecycle.ConfigurationFilter
import lifecycle.ConfigurationMapper
import app.lifecycle.ClearCacheRunnable
import app.lifecycle.ClearOnInvoke
import app.lifecycle.PairContainsCheck
import retrofit2.converter.moshi.MoshiConverterFactory
import app.rx.SharedPreferencesRepository

/**
 * When enabled, builds the database, repository and SDK components for the
 * configuration and returns a Completable merging the startup work; otherwise
 * returns the work for an SDK that is not starting.
 */
class ConfigInitAction(private val sdk: Sdk) : (Pair<Boolean, SdkConfiguration>) -> Completable {

    override fun invoke(parts: Pair<Boolean, SdkConfiguration>): Completable {
        val (requestedEnabled, config) = parts
        val completable: Completable
        if (requestedEnabled) {
            val workspaceId = config.workspaceId
            val context = sdk.context
            // The file name follows the workspace, so workspace "abc" gets "abc.db" and each
            // workspace keeps separate data. Upgrading from version 1 or downgrading recreates the
            // database empty.
            val db = Room.databaseBuilder(context, WelredorDb::class.java, "$workspaceId.db")
                .fallbackToDestructiveMigrationFrom(1)
                .addMigrations(WelredorDb.m, WelredorDb.n, WelredorDb.o, WelredorDb.p)
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
            // The lines below read sdk.database and sdk.repository back into locals, so both
            // assignments must come before the components are gathered.
            sdk.database = db
            if (config.C) {
                db.v().h(config.g)
            }
            sdk.repository = SharedPreferencesRepository(workspaceId, context, sdk.moshi)

            // The API and cached API clients each get a Moshi converter over the Sdk's shared
            // Moshi. The CDN builder is handed over unbuilt, next to the ready sdk.cdnRetrofit.
            val apiRetrofit = sdk.retrofitBuilder(2)
                .addConverterFactory(MoshiConverterFactory.create(sdk.moshi))
                .build()
            val cachedApiRetrofit = sdk.retrofitBuilder(3)
                .addConverterFactory(MoshiConverterFactory.create(sdk.moshi))
                .build()
            val cdnRetrofitBuilder = sdk.retrofitBuilder(1)
            val apiKey = sdk.apiKey
            val cdnRetrofit = sdk.cdnRetrofit
            val moshi = sdk.moshi
            val configProvider = sdk.configProvider
            val userAgentProvider = sdk.userAgentProvider
            val networkConnectivity = sdk.networkConnectivityProvider
            val platformProvider = sdk.platformProvider
            val repository = sdk.repository
            val database = sdk.database
            val metricsUpdater = sdk.metricsUpdater
            val providers = sdk.aliasProviders
            val logger = sdk.logger()
            val networkErrorHandler = sdk.networkErrorHandler
            // One client context store: the trackers record into it and the events read it.
            val clientContext = sdk.segmentStore
            val debug = sdk.debugMode
            val debugActionRecorder = sdk.debugActionSource
            val scope = sdk.scope
            // Arguments are positional and must follow the SdkComponents constructor order.
            // Neighbouring arguments can share a type, so a swap may still compile.
            val components = SdkComponents(
                apiKey, context, apiRetrofit, cachedApiRetrofit, cdnRetrofit, cdnRetrofitBuilder, moshi,
                configProvider, userAgentProvider, networkConnectivity, platformProvider, repository, database,
                metricsUpdater, providers, logger, networkErrorHandler, clientContext,
                clientContext, debug, debugActionRecorder, sdk, scope,
            )
            // These are published before any Completable below is subscribed, so all of that work
            // starts with the components already visible on the Sdk.
            sdk.components = arrow.core.Some(components)
            // This is called during invoke itself, so the running state is recorded even if the
            // returned Completable is never subscribed.
            sdk.metricsUpdater.updateMetrics(MetricsRunningState)

            val resourceHolder = sdk.resourceHolder
            // The cast throws ClassCastException unless the Sdk context is the Application
            // instance.
            val appStateMonitor = AppStateMonitor(context as Application, resourceHolder)
            val initialisation =
                Completable.fromCallable(TaskCallable(0, sdk, components))
            val appStateMonitoring =
                Completable.create(CallbackDispatcher(6, appStateMonitor))

            val holderConfigProvider = resourceHolder.configProvider
            // take(1) makes the first source complete after at most one configuration, which
            // concat needs before it subscribes to resume events. ignoreElements keeps only
            // completion or error.
            val appStateListener = Observable.concat(
                holderConfigProvider.configuration.map(ConfigurationMapper).take(1L).filter(ConfigurationFilter),
                resourceHolder.resumeEvents,
            ).doOnNext(app.lifecycle.CallbackDispatcher(0, resourceHolder)).ignoreElements()
            // Mapped from every configuration emission, so combineLatest below pairs each trim
            // event with the newest levels and passes nothing until both have emitted.
            val trimMemoryLevels = holderConfigProvider.configuration.map { it.trimMemoryLevels }
            // Trim-memory events are paired with the configured trim levels, and only those
            // whose level is among the configured ones (PairContainsCheck) reach the handler.
            val memoryLevelListener =
                io.reactivex.rxkotlin.Observables.combineLatest(resourceHolder.trimLevels, trimMemoryLevels)
                    .filter(PairContainsCheck)
                    .doOnNext(ClearOnInvoke(resourceHolder))
                    .ignoreElements()
            // The holder callback runs on subscription, and ClearCacheRunnable runs on completion,
            // error or disposal, so the cache is cleared however the listeners stop.
            val resourceListeners = Completable.mergeArray(appStateListener, memoryLevelListener)
                .doOnSubscribe(app.lifecycle.CallbackDispatcher(0, resourceHolder))
                .doFinally(ClearCacheRunnable(resourceHolder))

            // launchIn starts collecting in the Sdk scope during invoke, and asCompletable only
            // reports when that job ends. Errors, including those from StateUpdateAction, reach
            // StateUpdateErrorAction and end collection normally.
            val stateUpdates = components.stateProvider.stateFlow()
                .onEach(StateUpdateAction(sdk))
                .catch(StateUpdateErrorAction(sdk))
                .launchIn(scope)
                .asCompletable(Dispatchers.IO)

            val querySegments = components.triggersProvider.querySegmentsObservable().asFlow()
            val segments = components.cohortsSource.value.classificationModelCohorts()
            // combine waits for both sources to emit, then passes the latest pair to
            // CohortIntersectionFlow.combine on each new value. Disposing the Completable does not
            // cancel the job, which is kept in sdk.cohortJob.
            val segmentUpdates = combine(querySegments, segments, CohortIntersectionFlow::combine)
                .onEach(CohortIdsUpdater(sdk)::update)
                .onEach(CohortChangesCollector(sdk))
                .catch(CohortErrorHandler(sdk))
                .launchIn(scope).also { sdk.cohortJob = it }
                .asCompletable(Dispatchers.IO)

            val initialised =
                Completable.fromCallable(InitialisedCallable(sdk, components))
            // mergeArray subscribes to all six at once and completes only after every one
            // completes. The first error disposes the rest, so listing order is not run order.
            completable = Completable.mergeArray(
                initialisation,
                appStateMonitoring,
                resourceListeners,
                stateUpdates,
                segmentUpdates,
                initialised,
            )
        } else {
            // No database, components or listeners are built on this path.
            completable = Completable.fromCallable(NotStartingCallable(0, sdk))
        }
        return completable
    }
}
