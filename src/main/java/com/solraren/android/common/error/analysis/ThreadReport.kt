/*
 * Models crash reports as a sealed hierarchy, so callers can match exhaustively on two variants.
 * The Android variant holds an error stack trace, which may be chained, and a list of threads with
 * their frames. The React Native variant holds app info, one exception with its frames, and a
 * timestamp.
 */
package com.solraren.android.common.error.analysis

sealed class ThreadReport {

    class AndroidThreadReport(
        val packageName: String,
        val applicationVersion: String,
        val errorStackTrace: ErrorStackTrace,
        val threads: List<ThreadData>,
        val mappingVersion: String
    ) : ThreadReport() {

        class ExceptionData(val message: String, val clazz: String)

        data class Frame(
            val file: String,
            val clazz: String,
            val method: String,
            val line: Int
        ) {
            /**
             * These fields are declared outside the constructor, so they are mutable, start at 0,
             * and are left out of the data class's equals, hashCode and copy.
             */
            var frameId: Int = 0
            var repeatedCount: Int = 0
        }

        class ErrorStackTrace(
            val threadId: Long,
            val overflowCount: Int,
            val exception: ExceptionData?,
            val cause: ErrorStackTrace?,
            val frames: List<Frame>
        )

        class ThreadData(
            val threadId: Long,
            val threadName: String,
            val frames: List<Frame>
        )
    }

    data class ReactNativeThreadReport(
        val appInfo: AppInfo,
        val exception: Exception,
        val timestamp: Long
    ) : ThreadReport() {

        data class Frame(
            val column: Int,
            val file: String,
            val frameId: Int,
            val lineNumber: Int,
            val methodName: String
        )

        data class Exception(val description: String, val type: String, val frames: List<Frame>)

        data class AppInfo(val buildNumber: String, val jsVersion: String?, val packageName: String, val version: String)
    }
}
