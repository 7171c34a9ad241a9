/*
 * Fetches the static resource of each non-linear creative in an ad. When a fetch leaves no data,
 * it reports error 502 to the ad's error URL through the request dispatcher.
 */
package ads.model;

import app.callback.CallbackAdapter;
import app.callback.ResultCallback;
import debug.Debug;
import app.hls.Dispatcher;
import app.hls.ErrorRequest;
import app.log.DebugLog;

import java.util.Collections;

public final class ErrorReportTask implements Runnable {
    public final Ad ad;

    public ErrorReportTask(Ad ad) {
        this.ad = ad;
    }

    @Override
    public final void run() {
        for (NonLinearCreative creative : Collections.unmodifiableList(this.ad.nonLinear.creatives)) {
            // Creatives without a static resource are skipped; other resource types are not
            // checked.
            Resource resource = creative.resources.get(Resource.ResourceType.STATIC);
            if (resource != null) {
                // StaticResource.load only sends a request when the resource is fetchable and not
                // yet loaded. Otherwise this callback never runs and nothing is reported.
                resource.load(new ResultCallback<Resource>() {
                    @Override
                    public final void onResult(CallbackAdapter result) {
                        DebugLog.get();
                        // A static resource that could not be fetched is reported with error code 502
                        if (((Resource) result.target).getData() == null) {
                            final Ad ad = ErrorReportTask.this.ad;
                            final String errorUrl = ad.errorUrl;
                            // errorUrl is never null because Ad turns a missing value into "", so
                            // an ad without one is simply skipped.
                            if (!errorUrl.isEmpty()) {
                                Debug.get();
                                errorUrl.replace("[ERRORCODE]", "502");
                                // The [ERRORCODE] macro in the URL is replaced with 502, and the
                                // request carries the ad's requestTag with no callback attached.
                                Dispatcher.enqueue(new ErrorRequest(errorUrl.replace("[ERRORCODE]", "502"), ad.requestTag), null);
                            }
                        }
                    }
                });
            }
        }
    }
}
