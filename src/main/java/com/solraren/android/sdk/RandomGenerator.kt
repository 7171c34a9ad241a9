/*
 * Exposes Kotlin's shared default Random through a single companion field.
 */
package com.solraren.android.sdk

import kotlin.random.Random

/**
 * The source of the SDK's random draws.
 */
internal class RandomGenerator {
    companion object {
        val random: Random = Random.Default
    }
}
