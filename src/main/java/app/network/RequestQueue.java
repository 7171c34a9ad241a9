/*
 * Holds HTTP requests until a chain of transforms lets them go, then starts them. enqueue adds a
 * request and runs processPending, which drains the queue and walks the transforms in insertion
 * order: the first that accepts a request holds it, otherwise each gets onRequest and may drop it.
 * Requests that pass all of them are reshaped if POST and started. A transform being disabled
 * triggers another pass over held requests.
 */
package app.network;

import app.metrics.AnalyticsUtils;
import app.metrics.Logger2;
import app.transform.BaseTransform;

import cdnbalancer.BalancerConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class RequestQueue {
    public final ArrayList<BaseTransform> transforms;
    public ConcurrentLinkedQueue<HttpRequest> pendingRequests;
    public final BalancerConfig context;

    public RequestQueue(BalancerConfig context) {
        transforms = new ArrayList<>();
        pendingRequests = new ConcurrentLinkedQueue<>();
        this.context = context;
    }

    /**
     * A null transform is only logged; a non-null one gets a disable listener that reprocesses the
     * queue, then joins the end of the chain.
     */
    public final void addTransform(BaseTransform transform) {
        if (transform != null) {
            transform.listeners.add(
                    new BaseTransform.DisableListener() {
                        @Override
                        public final void onDisabled() {
                            processPending();
                        }
                    }
            );
            transforms.add(transform);
        } else {
            Logger2.Log2.warning("Transform is null");
        }

    }

    public final void processPending() {
        ConcurrentLinkedQueue<HttpRequest> lastPending = pendingRequests;
        // Swapping in a fresh queue first means requests held during this pass land in the new
        // queue, so the loop ends instead of polling them again.
        pendingRequests = new ConcurrentLinkedQueue<>();

        while (!lastPending.isEmpty()) {
            HttpRequest r = lastPending.poll();

            if (r != null) {

                // 0: held back for later, 1: send now, 2: dropped
                int checkResult = 1;
                Iterator<BaseTransform> it = transforms.iterator();

                while (it.hasNext()) {
                    BaseTransform t = it.next();

                    // A holding transform ends the walk: later transforms never see the request,
                    // and it gets no onRequest call on this pass.
                    if (t.accepts(r)) {
                        checkResult = 0;
                        break;
                    }

                    t.onRequest(r);

                    // The state is read after onRequest, so a transform can drop the very request
                    // it just handled; the request is then neither requeued nor started.
                    if (t.getState() == 2) {
                        checkResult = 2;
                        break;
                    }
                }

                switch (checkResult) {
                    case 0:
                        pendingRequests.add(r);
                        break;
                    case 1:
                        // POST requests carry their params as a JSON body; only identifying params stay in the query.
                        if (Objects.equals(r.method, "POST")) {
                            // Example: params {code: "c", sessionId: "s", x: 1} become a JSON body
                            // with all three keys and a query of only code and sessionId;
                            // "/offlineEvents" is left as it is.
                            if (!r.path.equals("/offlineEvents")) {
                                r.requestBody = AnalyticsUtils.mapToJson(r.params);

                                Map<String, Object> params = new HashMap<>();
                                if (r.params.containsKey("timemark")) {
                                    params.put("timemark", r.params.get("timemark"));
                                }
                                if (r.params.containsKey("code")) {
                                    params.put("code", r.params.get("code"));
                                }
                                if (r.params.containsKey("sessionRoot")) {
                                    params.put("sessionRoot", r.params.get("sessionRoot"));
                                }
                                if (r.params.containsKey("sessionId")) {
                                    params.put("sessionId", r.params.get("sessionId"));
                                }
                                r.params = params;
                            }
                        }

                        r.start();
                    case 2:
                }
            }
        }

    }

    public final void enqueue(HttpRequest request) {
        pendingRequests.add(request);

        processPending();
    }
}
