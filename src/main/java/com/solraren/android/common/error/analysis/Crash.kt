package com.solraren.android.common.error.analysis

// Represents a single crash and all the metadata associated to it.
data class Crash(
  val timestamp: Long, val context: CrashContext,
  val crashId: Long, val relativeTime: Long, val threadReport: ThreadReport) {

  /**
   * Session, view and project identifiers of the crash, plus the user and the source that reported
   * the error.
   */
  data class CrashContext(
    val projectId: Int, val sessionNumber: Int, val viewNumber: Int, val userId: String, val errorSource: String
  )
}
