/*
 * Builds Crash values by hand and checks what toAnalyticsProto and toSrEvent produce after a
 * serialise-and-parse round trip, so only what survives the wire format is asserted. One shared
 * CrashContext and fixed timestamp, crash id and relative time feed every crash, so each test
 * compares against the same numbers. The last test checks getCrashContext on a stub
 * ErrorAnalysisLibraryInterface, which takes the context fields from configuration, session id and
 * user id.
 */
package com.solraren.android.error.analysis.internal.crash

import com.solraren.android.common.communication.ErrorAnalysisLibraryInterface
import com.solraren.android.common.error.analysis.Crash
import com.solraren.android.common.error.analysis.ErrorAnalysisModuleConfiguration
import com.solraren.android.common.error.analysis.FeatureConfiguration
import com.solraren.android.common.error.analysis.ThreadReport
import com.solraren.android.common.error.analysis.ThreadReport.AndroidThreadReport
import com.solraren.android.common.error.analysis.ThreadReport.ReactNativeThreadReport
import com.solraren.android.sdk.CrashProto
import com.solraren.android.sdk.OsType
import com.solraren.android.common.utils.ScreenViewTracker
import com.solraren.android.error.analysis.crash.getCrashContext
import com.solraren.android.sdk.SrEventProto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The crash report the SDK builds from a crash: its context, the platform report, and what it
 * leaves unset; read back from its bytes.
 */
class CrashReportTest {

    /**
     * Fields in order are project id 42, session number 3, view number 7, user id and error
     * source, as the assertions on proto.context and the replay event show.
     */
    private val context = Crash.CrashContext(42, 3, 7, "user-1", "java")

    /**
     * The first number is the timestamp the replay event carries, 99 the crash id and 1234 the
     * relative time.
     */
    private fun crash(report: ThreadReport) = Crash(1_700_000_000_000L, context, 99L, 1234L, report)

    /**
     * Serialises and parses again, so the asserts read what a receiver would decode rather than
     * the builder's in-memory state.
     */
    private fun roundTrip(crash: Crash): CrashProto = CrashProto.parseFrom(crash.toAnalyticsProto().toByteArray())

    @Test
    fun androidCrashReportCarriesContextStackAndThreads() {
        // frameId and repeatedCount are set after construction; repeatedCount 2 is read back from
        // the stack trace's first frame.
        val frame = AndroidThreadReport.Frame("Main.kt", "app.Main", "run", 12).apply {
            frameId = 1
            repeatedCount = 2
        }
        // 2_147_483_648 is 2^31, one past Int.MAX_VALUE, so the narrowed id read back is exactly
        // Int.MIN_VALUE; cause = null is read back as an absent field.
        val trace = AndroidThreadReport.ErrorStackTrace(
            threadId = 2_147_483_648L,
            overflowCount = 0,
            exception = AndroidThreadReport.ExceptionData("boom", "java.lang.IllegalStateException"),
            cause = null,
            frames = listOf(frame),
        )
        // The same frame is used in the stack trace and the thread list; the last argument is read
        // back as mappingVersion.
        val report = AndroidThreadReport(
            "it.example.app", "1.2.3", trace,
            listOf(AndroidThreadReport.ThreadData(1L, "main", listOf(frame))), "map-7"
        )

        val proto = roundTrip(crash(report))

        assertEquals(OsType.OS_ANDROID, proto.os)
        assertEquals(99L, proto.crashId)
        assertEquals(1234L, proto.relativeTime)
        assertEquals(42, proto.context.projectId)
        assertEquals(3, proto.context.sessionNumber)
        assertEquals(7, proto.context.viewNumber)
        assertEquals("user-1", proto.context.userId)
        // Only the Android case of the thread report is set; the React Native one stays unset.
        assertTrue(proto.threadReport.hasAndroid())
        assertFalse(proto.threadReport.hasReactNative())
        val android = proto.threadReport.android
        assertEquals("map-7", android.mappingVersion)
        // The thread id is narrowed to an Int and wraps.
        assertEquals(Int.MIN_VALUE, android.errorStackTrace.threadId)
        assertEquals("boom", android.errorStackTrace.exception.message)
        assertFalse(android.errorStackTrace.hasCause())
        assertEquals(2, android.errorStackTrace.getFrames(0).frame.repeatedCount)
        assertEquals("main", android.getThreads(0).threadName)
        assertEquals(12, android.getThreads(0).getFrames(0).frame.line)
    }

    @Test
    fun reactNativeReportLeavesMissingJsVersionUnset() {
        // AppInfo's second argument, null here, is the JS version; it is left unset in the proto
        // rather than sent as an empty string.
        val report = ReactNativeThreadReport(
            ReactNativeThreadReport.AppInfo("77", null, "it.example.app", "1.0"),
            ReactNativeThreadReport.Exception(
                "undefined is not a function", "TypeError",
                listOf(ReactNativeThreadReport.Frame(5, "index.js", 0, 10, "render"))
            ),
            1_700_000_000_500L,
        )

        val proto = roundTrip(crash(report))

        assertTrue(proto.threadReport.hasReactNative())
        val reactNative = proto.threadReport.reactNative
        assertFalse(reactNative.appInfo.hasJsVersion())
        assertEquals("TypeError", reactNative.exception.type)
        assertEquals("render", reactNative.exception.getFrames(0).methodName)
    }

    @Test
    fun replayEventOfACrashCarriesOnlyItsIdentifiers() {
        // The replay event takes timestamp, crash id and error source from the crash; nothing of
        // the thread report given here is asserted on.
        val event = crash(ThreadReport.ReactNativeThreadReport(
            ReactNativeThreadReport.AppInfo("1", "0.7", "p", "v"),
            ReactNativeThreadReport.Exception("d", "t", emptyList()), 0L
        )).toSrEvent()

        val proto = SrEventProto.parseFrom(event.toProto().toByteArray())

        assertEquals(SrEventProto.EventCase.CRASH, proto.eventCase)
        assertEquals(1_700_000_000_000L, proto.crash.timestamp)
        assertEquals(99L, proto.crash.crashId)
        assertEquals("java", proto.crash.errorSource)
    }

    /**
     * A null project id or session id stands for the state before a session exists; the screen
     * view tracker is always null, so the view number is 0 in both cases below.
     */
    private fun library(projectId: Int?, session: Int?, user: String?) = object : ErrorAnalysisLibraryInterface {
        override val errorAnalysisConfiguration = ErrorAnalysisModuleConfiguration(
            null, projectId, null, null, FeatureConfiguration(false, true, false), null, null
        )
        override val sessionId = session
        override val screenViewTracker: ScreenViewTracker? = null
        override val userId = user
    }

    @Test
    fun crashContextFallsBackToZeroAndEmptyUserBeforeASessionExists() {
        // All-null inputs give zeros and an empty user id; with project 42, session 3 and user-1
        // only the view number stays 0, and the error source is whatever string is passed.
        assertEquals(Crash.CrashContext(0, 0, 0, "", "java"), library(null, null, null).getCrashContext("java"))
        assertEquals(Crash.CrashContext(42, 3, 0, "user-1", "js"), library(42, 3, "user-1").getCrashContext("js"))
    }
}
