/*
 * Answers whether a named feature flag is on, reading the flag list from the module's stored
 * configuration.
 */
package com.solraren.android.sdk

import com.solraren.android.internal.features.initialize.SolrarenModule

/**
 * The features the stored configuration turns on by name; none while the module or the
 * configuration is missing.
 */
internal object FeatureFlags {
    /**
     * A null anywhere along the chain gives false.
     */
    fun isFlagEnabled(module: SolrarenModule?, flag: String): Boolean =
        module?.configuration?.projectConfig?.featureFlags?.contains(flag) == true
}
