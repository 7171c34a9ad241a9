package xe;

import java.io.File;

/**
 * Stand-in for Firebase Crashlytics' sent report (a report with its session id, not served), under
 * the short name the first commit's report-sent step reads: {@code c()} the session id,
 * {@code b()} the report file. The stand-in sends no reports, so none is made.
 */
public final class f0_2 {
    private final String sessionId;
    private final File reportFile;

    public f0_2(String sessionId, File reportFile) {
        this.sessionId = sessionId;
        this.reportFile = reportFile;
    }

    public String c() {
        return sessionId;
    }

    public File b() {
        return reportFile;
    }
}
