/*
 * Runs one ANR check: it gets the ActivityManager from the Facebook SDK's application context and
 * passes it to AnrDetector.checkForAnr.
 */
package anr

import android.app.ActivityManager
import android.content.Context
import app.crash.CrashGuard
import com.facebook.FacebookSdk

/**
 * One ANR check, run on AnrDetector's executor: hands the application's ActivityManager to
 * AnrDetector.checkForAnr.
 */
class ReportHandler : Runnable {
    override fun run() {
        // Any Throwable from the lookup, the cast or the check goes to CrashGuard under
        // AnrDetector's class instead of propagating out of run.
        try {
            val activityManager = FacebookSdk.getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            AnrDetector.checkForAnr(activityManager)
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrDetector::class.java, e)
        }
    }
}
