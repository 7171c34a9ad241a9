package com.solraren.android.common.error.analysis

/**
 * Which error analysis features are on, as the remote flags and the local log visualizer setting
 * decided when the configuration was built.
 */
data class FeatureConfiguration(
    val apiErrorsEnabled: Boolean,
    val crashReporterEnabled: Boolean,
    val isLogVisualizerEnabled: Boolean,
)
