/*
 * Orders reports by InstrumentData's own compareTo. It answers 0 (equal) once the sender's
 * CrashGuard flag is set, or when the comparison throws, after reporting that throwable.
 */
package anr

import app.crash.CrashGuard
import com.facebook.internal.instrument.InstrumentData
import java.util.Comparator

class ReportComparator : Comparator<InstrumentData> {
    override fun compare(p0: InstrumentData, p1: InstrumentData): Int = if (CrashGuard.isReported(AnrReportSender::class.java)) 0 else
        try {
            p0.compareTo(p1)
        } catch (e: Throwable) {
            CrashGuard.reportCrash(AnrReportSender::class.java, e)
            0
        }
}
