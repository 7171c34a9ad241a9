/*
 * Builds an error analysis module configuration from the SDK's remote config, the error settings
 * and a local preference. Feature flags are on only when the global feature config is enabled and
 * the per-flag remote lookup also returns true. A missing instance or a thrown error makes a flag
 * read as false. The remote API error configs are copied into the module's own types, and a
 * missing config stays null.
 */
package com.solraren.android.error.analysis.internal

import com.solraren.android.common.error.analysis.ApiErrorConfiguration
import com.solraren.android.common.error.analysis.ApiErrorConfigurationV2
import com.solraren.android.common.error.analysis.ErrorAnalysisModuleConfiguration
import com.solraren.android.common.error.analysis.FeatureConfiguration
import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.internal.features.initialize.SolrarenModule
import com.solraren.android.sdk.RemoteConfig
import com.solraren.android.sdk.RemoteFlagLookup
import com.solraren.android.sdk.SdkCore
import com.solraren.android.sdk.remoteConfigOf

object ConfigurationUtils {
    /**
     * A null SdkCore instance, a null feature config or a false value all give false, and then no
     * per-flag lookup runs.
     */
    private fun isFeatureEnabled(featureFlag: String) = (SdkCore.instance?.featureConfig?.enabled == true).let { globalEnabled ->
        if (globalEnabled) {
            isFlagEnabled(featureFlag)
        } else {
            false
        }
    }

    private fun isFlagEnabled(featureFlag: String): Boolean {
        return try {
            val remoteConfigSettings = SolrarenModule.instance?.remoteConfigOf()
            // Without an SDK instance every flag reads as disabled.
            val flagLookup: RemoteConfig.Settings.(String) -> Boolean =
                SdkCore.instance?.let { RemoteFlagLookup(it) } ?: { false }
            // If no remote config settings exist, the flag is disabled even when a lookup is
            // available.
            remoteConfigSettings?.let { flagLookup(it, featureFlag) } ?: false
        } catch (throwable: Throwable) {
            Logger().e(throwable, "Cannot find if error analysis is enabled")
            false
        }
    }

    /**
     * The preference is read only while a module instance exists; a missing store also gives
     * false.
     */
    private fun isLogVisualizerEnabled() = SolrarenModule.instance?.let {
        SolrarenModule.preferencesStore()?.getBoolean(PreferencesKey.LOCAL_LOG_VISUALIZER_MODE, false)
    } ?: false

    /**
     * This extension accepts a null receiver and maps null to null, so callers can chain it onto
     * safe-call results.
     */
    private fun RemoteConfig.ApiErrorsConfig?.mapConfiguration(): ApiErrorConfiguration? =
        this?.run {
            ApiErrorConfiguration(
                statusCodes = statusCodes,
                urlFilter = urlFilter,
                captureRequestHeaders = captureRequestHeaders,
                captureResponseHeaders = captureResponseHeaders,
                captureRequestBody = captureRequestBody,
                captureResponseBody = captureResponseBody,
            )
        }

    private fun RemoteConfig.ApiErrorsConfigV2?.mapConfigurationV2(): ApiErrorConfigurationV2? =
        this?.run {
            ApiErrorConfigurationV2(
                enabled,
                rules.map {
                    ApiErrorConfigurationV2.CollectionRule(
                        name = it.name,
                        id = it.id,
                        urlPattern = it.urlPattern,
                        captureRequestBody = it.captureRequestBody,
                        captureResponseBody = it.captureResponseBody,
                        enabled = it.enabled,
                        bodyAttributes = it.bodyAttributes.map {
                            ApiErrorConfigurationV2.BodyAttributePath(
                                path = it.path,
                                key = it.key,
                                value = it.value,
                                type = ApiErrorConfigurationV2.ApiErrorsType.fromValue(it.type),
                            )
                        },
                        headers = it.customHeaders.map {
                            ApiErrorConfigurationV2.CustomHeader(
                                name = it.name,
                                value = it.value,
                                type = ApiErrorConfigurationV2.ApiErrorsType.fromValue(it.type),
                            )
                        },
                    )
                },
            )
        }

    /**
     * remoteConfigOf is called again for each field rather than once, so the fields are read from
     * separate lookups. Every field is null when no module instance exists.
     */
    fun getErrorAnalysisConfiguration(): ErrorAnalysisModuleConfiguration {
        val module = SolrarenModule.instance
        return ErrorAnalysisModuleConfiguration(
            module?.remoteConfigOf()?.projectKey,
            csProjectId = module?.let { SolrarenModule.errorSettingsOf()?.projectConfig?.csProjectId },
            apiErrors = module?.remoteConfigOf()?.apiErrors.mapConfiguration(),
            apiErrorsV2 = module?.remoteConfigOf()?.apiErrorsV2.mapConfigurationV2(),
            featureConfiguration = FeatureConfiguration(
                apiErrorsEnabled = isFeatureEnabled("api_errors"),
                crashReporterEnabled = isFeatureEnabled("crash_reporter"),
                isLogVisualizerEnabled = isLogVisualizerEnabled(),
            ),
            apiKey = module?.remoteConfigOf()?.apiKey,
            timeoutInSeconds = module?.remoteConfigOf()?.timeoutSeconds?.toLong(),
        )
    }
}
