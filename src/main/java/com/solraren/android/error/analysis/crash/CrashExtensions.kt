/*
 * Snapshots the interface's project, session, current screen number and user into a crash context
 * tagged with the given error source.
 */
package com.solraren.android.error.analysis.crash

import com.solraren.android.common.communication.ErrorAnalysisLibraryInterface
import com.solraren.android.common.error.analysis.Crash

fun ErrorAnalysisLibraryInterface.getCrashContext(
    errorSource: String,
): Crash.CrashContext {

    // Each missing value becomes 0, or an empty user id.
    return Crash.CrashContext(
        projectId = this.errorAnalysisConfiguration.csProjectId ?: 0,
        sessionNumber = this.sessionId ?: 0,
        viewNumber = this.screenViewTracker?.currentScreenNumber ?: 0,
        userId = this.userId ?: "",
        errorSource = errorSource,
    )
}
