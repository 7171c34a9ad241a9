package com.solraren.android.common.communication

import com.solraren.android.common.error.analysis.ErrorAnalysisModuleConfiguration
import com.solraren.android.common.utils.ScreenViewTracker

/**
 * What the error analysis library reads from the SDK when it reports an error: its
 * configuration and the current session, screen and user, each null while unknown.
 */
interface ErrorAnalysisLibraryInterface {
    val errorAnalysisConfiguration: ErrorAnalysisModuleConfiguration
    val sessionId: Int?
    val screenViewTracker: ScreenViewTracker?
    val userId: String?
}
