package anr

import anr.report.AnrReport
import api.ApiRequest
import api.ApiResponse
import app.crash.CrashGuard
import com.google.android.gms.internal.cast.r1_2
import org.json.JSONException

class ReportUploadCallback(val reports: List<AnrReport>) : ApiRequest.Callback {
    override fun onCompleted(result: ApiResponse) {
        if (CrashGuard.isReported(AnrReportSender::class.java)) return
        try {
            // Files are deleted only for an error-free response whose JSON has success true. A
            // missing success key throws JSONException, which is ignored.
            if (result.error != null) return
            if (result.json?.getBoolean("success") == true) {
                // Every report in the list is deleted, not just those placed in the uploaded
                // array.
                for (r in reports) {
                    r1_2.d(r.filename)
                }
            }
        } catch (ignored: JSONException) {
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrReportSender::class.java, e)
        }
    }
}
