/*
 * A closed set of states a screen recording can report: four plain statuses, progress through a
 * long snapshot, or success or failure for a named screen, a failure carrying one of five reasons.
 */
package com.solraren.android.sdk

internal sealed class ScreenRecordingStatus {
    object StatusFirst : ScreenRecordingStatus()
    object StatusSecond : ScreenRecordingStatus()

    data class LongSnapshotProgress(val snapshotIndex: Int, val numberOfSnapshots: Int) :
        ScreenRecordingStatus() {

        /**
         * The percentage of snapshots done, counting the current one; index 1 of 4 gives 100/4·2 =
         * 50, and truncation makes index 0 of 3 give 33.
         */
        val progressPercent: Int = (100f / numberOfSnapshots * (snapshotIndex + 1)).toInt()
    }

    data class Failed(val failureReason: FailureReason, val screenName: String) : ScreenRecordingStatus()

    data class Success(val screenName: String) : ScreenRecordingStatus()

    sealed class FailureReason {
        object FailureReasonFirst : FailureReason()
        object FailureReasonSecond : FailureReason()
        object FailureReasonThird : FailureReason()
        object FailureReasonFourth : FailureReason()
        object FailureReasonFifth : FailureReason()
    }

    object StatusThird : ScreenRecordingStatus()
    object StatusFourth : ScreenRecordingStatus()
}
