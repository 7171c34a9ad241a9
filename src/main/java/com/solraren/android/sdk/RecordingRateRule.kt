/*
 * Decides whether session replay recording goes on by comparing a percentage sample, kept in
 * preferences across calls, with the configured recording rate; the outcome becomes a propagation
 * state evaluated under this rule's name.
 */
package com.solraren.android.sdk

import com.solraren.android.common.features.logging.Logger
import com.solraren.android.common.features.preferences.PreferencesKey
import com.solraren.android.common.features.preferences.PreferencesStore
import kotlin.math.roundToInt

internal object RecordingRateRule {
    private val logger = Logger("RecordingRateRule")

    fun PropagationState.applyRecordingRate(
        configuration: RecordingConfiguration,
        preferenceStore: PreferencesStore,
        randomGenerator: RandomGenerator,
        forceGenerateSampling: Boolean,
    ): PropagationState =
        RuleEvaluator.evaluate(this, "RecordingRateRule") {
            when {
                // A missing project config, settings or session replay section makes let yield
                // null, which is not true, so the state becomes PROPAGATE_STOP.
                configuration.projectConfig?.settings?.sessionReplay?.let {
                    isDrawnForSessionReplay(
                        preferenceStore,
                        it,
                        randomGenerator,
                        forceGenerateSampling,
                    )
                } == true ->
                    PropagationState.PROPAGATE_START
                else -> PropagationState.PROPAGATE_STOP
            }
        }

    /**
     * Draws a stored sample in [0, 100) (reused unless missing or a refresh is requested)
     * and compares it to the configured recording rate.
     */
    private fun isDrawnForSessionReplay(
        preferenceStore: PreferencesStore,
        recordConfig: RemoteConfig.SessionReplay,
        randomGenerator: RandomGenerator,
        refreshSegmentSample: Boolean,
    ): Boolean {
        // The rate is read as a fraction and scaled to a whole percentage, so 0.257 becomes 26.
        val recordingRate = (recordConfig.recordingRate().value() * 100).roundToInt()
        var randomSegmentSample = preferenceStore.getInt(PreferencesKey.RECORDING_RATE, -1)
        // -1 marks that no sample is stored yet; a forced refresh draws a new sample even when one
        // exists.
        if (randomSegmentSample == -1 || refreshSegmentSample) {
            randomSegmentSample = RandomGenerator.random.nextInt(100)
            // store into preference a random number between 0 to 99 (percentage)
            preferenceStore.putInt(PreferencesKey.RECORDING_RATE, randomSegmentSample)
        }
        // Samples run from 0 to 99 and the comparison is strict, so a rate of 0 never records and
        // a rate of 100 always does; a sample of 30 against a rate of 25 is not drawn.
        val isDrawnForSessionReplayRecording = randomSegmentSample < recordingRate
        logger.d(
            "recordingRate = $recordingRate, " +
                "randomSegmentSample = $randomSegmentSample," +
                "isDrawnForSessionReplayRecording = $isDrawnForSessionReplayRecording",
        )
        return isDrawnForSessionReplayRecording
    }
}
