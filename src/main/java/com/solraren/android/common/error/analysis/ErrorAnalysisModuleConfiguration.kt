/*
 * Holds the error analysis module's settings in one object whose read-only properties are fixed at
 * construction.
 */
package com.solraren.android.common.error.analysis

/**
 * Only featureConfiguration is required; every other property is nullable, so callers may leave it
 * unset.
 */
class ErrorAnalysisModuleConfiguration(val projectEndpoint: String?,
                                       val csProjectId: Int?,
                                       val apiErrorConfiguration: ApiErrorConfiguration?,
                                       val apiErrorConfigurationV2: ApiErrorConfigurationV2?,
                                       val featureConfiguration: FeatureConfiguration,
                                       val encryptionPublicKey: String?,
                                       val encryptionPublicKeyId: Long?)
