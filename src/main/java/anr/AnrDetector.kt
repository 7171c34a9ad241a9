/*
 * Detects when this app is reported as not responding, and saves the main thread's stack as an
 * instrument report. checkForAnr walks ActivityManager's processes in error state. For a
 * NOT_RESPONDING entry with this process's uid, it turns the main thread's frames into a JSON
 * array string. A trace equal to lastStackTrace is skipped, so a hang that is polled twice is
 * saved once; lastStackTrace changes only after a report is built. Any throwable goes to
 * CrashGuard, and once CrashGuard marks this class as reported, every later call does nothing.
 */
package anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.crash.CrashGuard
import com.facebook.internal.instrument.InstrumentData
import com.facebook.internal.instrument.InstrumentUtility
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import org.json.JSONArray

object AnrDetector {

    val uid: Int = Process.myUid()
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    var lastStackTrace: String = ""

    val reportHandler: ReportHandler = ReportHandler()

    fun checkForAnr(activityManager: ActivityManager) {
        if (!CrashGuard.isReported(AnrDetector::class.java)) {
            try {
                // ActivityManager returns null when no process is in an error state, which ends
                // the check early.
                val list = activityManager.processesInErrorState ?: return
                for (item in list) {
                    if (item.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && item.uid == uid) {
                        val mainThread = Looper.getMainLooper().thread
                        val trace = mainThread.stackTrace
                        val stackTrace = JSONArray().apply {
                            for (t in trace)
                                put(t.toString())
                        }.toString()
                        if (stackTrace == lastStackTrace) {
                            continue
                        }

                        // This runs after the duplicate check. A trace that fails it is not
                        // remembered in lastStackTrace, so the same trace is tested again on the
                        // next poll.
                        if (!InstrumentUtility.isSDKRelatedThread(mainThread)) continue
                        lastStackTrace = stackTrace
                        InstrumentData.Builder.build(item.shortMsg, stackTrace).save()
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.reportCrash(AnrDetector::class.java, e)
            }
        }
    }
}
