/*
 * Turns a crash record into protobuf analytics messages through their generated builders, and into
 * a lighter event object. The top-level converter chooses the Android or React Native branch by
 * the subtype of the thread report. Each nested type has its own toAnalyticsProto overload, which
 * its parent converter calls. Lists are mapped one element at a time, so the order of threads and
 * frames is kept. Nullable values are written only when present, because generated protobuf
 * setters do not accept null.
 */
package com.solraren.android.error.analysis.internal.crash

import com.solraren.android.common.error.analysis.Crash
import com.solraren.android.common.error.analysis.ThreadReport
import com.solraren.android.sdk.AndroidThreadReportProto
import com.solraren.android.sdk.AndroidThreadReportProto.ErrorStackTraceProto
import com.solraren.android.sdk.AndroidThreadReportProto.ErrorStackTraceProto.ExceptionDataProto
import com.solraren.android.sdk.AndroidThreadReportProto.FrameEntryProto
import com.solraren.android.sdk.AndroidThreadReportProto.FrameProto
import com.solraren.android.sdk.AndroidThreadReportProto.ThreadDataProto
import com.solraren.android.sdk.CrashContextProto
import com.solraren.android.sdk.CrashProto
import com.solraren.android.sdk.OsType
import com.solraren.android.sdk.ReactNativeThreadReportProto
import com.solraren.android.sdk.ReactNativeThreadReportProto.AppInfoProto
import com.solraren.android.sdk.ReactNativeThreadReportProto.ExceptionProto
import com.solraren.android.sdk.ReactNativeThreadReportProto.ReactNativeFrameProto
import com.solraren.android.sdk.SrEvent
import com.solraren.android.sdk.ThreadReportProto

/**
 * This function converts from [Crash] common object to the analytics model [CrashProto]
 */
@JvmSynthetic
internal fun Crash.toAnalyticsProto(): CrashProto = CrashProto.newBuilder()
    .setContext(context.toAnalyticsProto())
    .setOs(OsType.OS_ANDROID)
    .setCrashId(crashId)
    .setRelativeTime(relativeTime)
    .setThreadReport(
        when (val threads = threadReport) {
            is ThreadReport.AndroidThreadReport -> threads.toAnalyticsProto()
            is ThreadReport.ReactNativeThreadReport -> threads.toAnalyticsProto()
        }
    )
    .build()

/**
 * Fills only the android field of the ThreadReportProto wrapper; the React Native converter below
 * fills only the reactNative field, so each wrapper carries exactly one of them.
 */
@JvmSynthetic
internal fun ThreadReport.AndroidThreadReport.toAnalyticsProto(): ThreadReportProto {
    return ThreadReportProto.newBuilder()
        .setAndroid(
            AndroidThreadReportProto.newBuilder()
                .setPackageName(packageName)
                .setApplicationVersion(applicationVersion)
                .setErrorStackTrace(errorStackTrace.toAnalyticsProto())
                .setMappingVersion(mappingVersion)
                .addAllThreads(threads.map { it.toAnalyticsProto() })
                .build()
        )
        .build()
}

/**
 * toInt() narrows threadId to the proto's int field; if threadId is a Long, an id above
 * Int.MAX_VALUE would keep only its low 32 bits.
 */
internal fun ThreadReport.AndroidThreadReport.ThreadData.toAnalyticsProto(): ThreadDataProto =
    ThreadDataProto.newBuilder()
        .setThreadId(threadId.toInt())
        .setThreadName(threadName)
        .addAllFrames(frames.map { it.toAnalyticsProto() })
        .build()

/**
 * Reuses the Frame converter, so stack-trace frames and per-thread frames are wrapped identically
 * in FrameEntryProto.
 */
internal fun ThreadReport.AndroidThreadReport.ErrorStackTrace.toAnalyticsProto(): ErrorStackTraceProto =
    ErrorStackTraceProto.newBuilder()
        .setThreadId(threadId.toInt())
        .setOverflowCount(overflowCount)
        .addAllFrames(frames.map { it.toAnalyticsProto() })
        .apply {
            // The labelled this refers to the ErrorStackTrace being converted, not to the builder
            // that apply binds; a null exception or cause leaves that field unset in the message.
            this@toAnalyticsProto.exception?.let { setException(it.toAnalyticsProto()) }
            this@toAnalyticsProto.cause?.let { setCause(it.toAnalyticsProto()) }
        }
        .build()

internal fun ThreadReport.AndroidThreadReport.ExceptionData.toAnalyticsProto(): ExceptionDataProto =
    ExceptionDataProto.newBuilder()
        .setMessage(message)
        .setClazz(clazz)
        .build()

/**
 * Each frame's fields are built into a FrameProto, which is then nested inside a FrameEntryProto
 * rather than added to the parent directly.
 */
internal fun ThreadReport.AndroidThreadReport.Frame.toAnalyticsProto(): FrameEntryProto =
    FrameEntryProto.newBuilder()
        .setFrame(
            FrameProto.newBuilder()
                .setFrameId(frameId)
                .setFile(file)
                .setClazz(clazz)
                .setMethod(method)
                .setLine(line)
                .setRepeatedCount(repeatedCount)
                .build()
        ).build()

/**
 * Converts only the app info, the exception and the timestamp; the React Native branch has no
 * separate thread list.
 */
internal fun ThreadReport.ReactNativeThreadReport.toAnalyticsProto(): ThreadReportProto {
    return ThreadReportProto.newBuilder()
        .setReactNative(
            ReactNativeThreadReportProto.newBuilder()
                .setAppInfo(appInfo.toAnalyticsProto())
                .setException(exception.toAnalyticsProto())
                .setTimestamp(timestamp)
                .build()
        ).build()
}

/**
 * Private helpers like this one are reached only through the React Native report converter above.
 */
private fun ThreadReport.ReactNativeThreadReport.AppInfo.toAnalyticsProto(): AppInfoProto =
    AppInfoProto.newBuilder()
        .setBuildNumber(buildNumber)
        .setPackageName(packageName)
        .setVersion(version)
        .apply {
            // jsVersion is optional, so a null value leaves the field unset instead of being
            // passed to the setter.
            this@toAnalyticsProto.jsVersion?.let { setJsVersion(it) }
        }
        .build()

private fun ThreadReport.ReactNativeThreadReport.Exception.toAnalyticsProto(): ExceptionProto =
    ExceptionProto.newBuilder()
        .setDescription(description)
        .setType(type)
        .addAllFrames(frames.map { it.toAnalyticsProto() })
        .build()

private fun ThreadReport.ReactNativeThreadReport.Frame.toAnalyticsProto(): ReactNativeFrameProto =
    ReactNativeFrameProto.newBuilder()
        .setColumn(column)
        .setFile(file)
        .setFrameId(frameId)
        .setLineNumber(lineNumber)
        .setMethodName(methodName)
        .build()

/**
 * Assigning to builder properties calls the generated setters, so any null here would fail the
 * same way as a direct set call.
 */
internal fun Crash.CrashContext.toAnalyticsProto(): CrashContextProto = CrashContextProto.newBuilder().also {
    it.projectId = projectId
    it.sessionNumber = sessionNumber
    it.viewNumber = viewNumber
    it.userId = userId
    it.errorSource = errorSource
}.build()

/**
 * This function converts from [Crash] common object to the event model [SrEvent]
 */
@JvmSynthetic
internal fun Crash.toSrEvent(): SrEvent {
    // Arguments are positional and must follow the SrEvent constructor order; the error source is
    // read from the nested context rather than from the crash itself.
    return SrEvent(
        timestamp,
        crashId,
        relativeTime,
        this.context.errorSource
    )
}
