/*
 * Clears every report it was built with, but only when the response has no error and its JSON has
 * success set to true. A null body or false does nothing, a missing success key is ignored, and
 * other throwables go to CrashGuard under the sender's class.
 */
package anr

import app.crash.CrashGuard
import com.facebook.GraphRequest
import com.facebook.GraphResponse
import com.facebook.internal.instrument.InstrumentData
import org.json.JSONException

class ReportUploadCallback(val reports: List<InstrumentData>) : GraphRequest.Callback {
    override fun onCompleted(result: GraphResponse) {
        if (CrashGuard.isReported(AnrReportSender::class.java)) return
        try {
            if (result.error != null) return
            // getBoolean throws JSONException when the key is absent or not a boolean; the handler
            // below swallows it.
            if (result.jsonObject?.getBoolean("success") == true) {
                for (r in reports) {
                    r.clear()
                }
            }
        } catch (ignored: JSONException) {
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrReportSender::class.java, e)
        }
    }
}
