/*
 * Checks two rules that decide whether a session is recorded, each applied as an extension on
 * PropagationState. The rate rule compares a sample kept in PreferencesStore with the configured
 * recording rate, and the blocked-app rule stops when this app's package is listed.
 * RecordingConfiguration reads the raw configuration JSON from the same store that configure
 * writes, so a test must configure before it applies a rule. The helpers build that JSON and seed
 * the stored sample, so each assertion pairs one configuration with one sample.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import com.solraren.android.sdk.RecordingRateRule.applyRecordingRate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start rules: which sessions are drawn for recording, and the app-blocking rule.
 */
@RunWith(RobolectricTestRunner::class)
class StartRulesTest {

    /**
     * Robolectric's application context backs the preferences and supplies the package name that
     * the blocked-app rule looks for.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var store: PreferencesStore
    private lateinit var configuration: RecordingConfiguration

    @Before
    fun setUp() {
        // A fresh store is made for each test, and the configuration is built over that store so
        // it sees whatever configure writes.
        store = PreferencesStore(app)
        configuration = RecordingConfiguration(store)
    }

    private fun configure(json: String) = store.putString(PreferencesKey.RAW_CONFIGURATION_AS_JSON, json)

    private fun rate(rate: Float) =
        configure("""{"projectConfigurations":{"projectConfig":{"settings":{"sessionReplay":{"recordingRate":$rate}}}}}""")

    /**
     * Seeds the stored sample and then runs the rate rule from EVALUATE, so the result comes from
     * the rate rule alone; force asks for a new draw even when a sample is stored.
     */
    private fun draw(sample: Int, force: Boolean = false): PropagationState {
        store.putInt(PreferencesKey.RECORDING_RATE, sample)
        return PropagationState.EVALUATE.applyRecordingRate(configuration, store, RandomGenerator(), force)
    }

    @Test
    fun storedSampleIsRecordedOnlyBelowTheRate() {
        rate(0.25f)
        // At rate 0.25 the cut-off is 25: sample 24 starts and 25 stops, so a sample must be
        // strictly below the cut-off.
        assertEquals(PropagationState.PROPAGATE_START, draw(24))
        assertEquals(PropagationState.PROPAGATE_STOP, draw(25))
        rate(1f)
        assertEquals(PropagationState.PROPAGATE_START, draw(99))
        rate(0f)
        assertEquals(PropagationState.PROPAGATE_STOP, draw(0))
        // A decision taken by an earlier rule is passed on.
        rate(1f)
        // At rate 1, sample 0 would start, so the STOP that comes back is the earlier decision
        // passed through unchanged.
        store.putInt(PreferencesKey.RECORDING_RATE, 0)
        assertEquals(
            PropagationState.PROPAGATE_STOP,
            PropagationState.PROPAGATE_STOP.applyRecordingRate(configuration, store, RandomGenerator(), false)
        )
    }

    @Test
    fun missingOrForcedSampleIsDrawnAgainAndStored() {
        rate(0.5f)
        // -1 counts as no stored sample, so a new one is drawn and written back.
        draw(-1)
        // -1 is also the read default and lies outside 0 to 99, so a pass shows that a drawn value
        // was stored.
        assertTrue(store.getInt(PreferencesKey.RECORDING_RATE, -1) in 0..99)
        // Without session replay settings nothing is recorded.
        configure("""{"projectConfigurations":{"projectConfig":{}}}""")
        // Sample 0 would pass any positive rate, so this STOP comes only from the missing
        // sessionReplay block.
        assertEquals(PropagationState.PROPAGATE_STOP, draw(0))
        // A forced draw replaces a stored sample (500 can't be drawn).
        rate(0.5f)
        draw(500, force = true)
        assertTrue(store.getInt(PreferencesKey.RECORDING_RATE, -1) in 0..99)
    }

    @Test
    fun blockedAppRuleGoesOnOnlyWhenThisAppIsNotListed() {
        val helper = SdkViewHelper(app)
        fun blocked(vararg packages: String) = configure(
            """{"appBlocking":{"settings":{"rule":{"blockedApp":{"packages":[${packages.joinToString(",") { "\"$it\"" }}]}}}}}"""
        )

        blocked("com.other.app")
        // Only another package is listed, so the rule leaves EVALUATE for the rules that follow.
        assertEquals(PropagationState.EVALUATE, PropagationState.EVALUATE.createBlockedAppRule(configuration, helper))
        blocked("com.other.app", app.packageName)
        assertEquals(PropagationState.PROPAGATE_STOP, PropagationState.EVALUATE.createBlockedAppRule(configuration, helper))
        configure("{}")
        // An empty configuration has no blocked-app settings, and the rule stops in that case as
        // well.
        assertEquals(PropagationState.PROPAGATE_STOP, PropagationState.EVALUATE.createBlockedAppRule(configuration, helper))
    }
}
