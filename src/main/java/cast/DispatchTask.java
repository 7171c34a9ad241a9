/*
 * Runs one of several unrelated deferred jobs, chosen by an integer type fixed at construction.
 * Type 0 is an application-status update for a cast session, 1 is a response timeout, 2 is a
 * content fetch for a view, 3 is an update applied to a receiver, and 4 hands a message to a
 * handler. Any other type sends a request to a measurement service. Each job casts target and
 * payload to the types it expects, so a type paired with the wrong objects makes run throw
 * ClassCastException.
 */
package cast;

import android.content.Context;
import android.content.res.Resources;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.aj_2;
import com.google.android.gms.internal.ads.ao_2;
import com.google.android.gms.internal.ads.au1;
import com.google.android.gms.internal.ads.bj_2;
import com.google.android.gms.internal.ads.dh2;
import com.google.android.gms.internal.ads.dp_2;
import com.google.android.gms.internal.ads.dw0;
import com.google.android.gms.internal.ads.gg2;
import com.google.android.gms.internal.ads.hg2;
import com.google.android.gms.internal.ads.hh2;
import com.google.android.gms.internal.ads.j22;
import com.google.android.gms.internal.ads.ks;
import com.google.android.gms.internal.ads.ng2;
import com.google.android.gms.internal.ads.q50;
import com.google.android.gms.internal.ads.s5_2;
import com.google.android.gms.internal.ads.si_2;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.ti_2;
import com.google.android.gms.internal.ads.vi_2;
import com.google.android.gms.internal.ads.wi2;
import com.google.android.gms.internal.ads.xi2;
import com.google.android.gms.internal.ads.xi_2;

import java.util.Arrays;
import java.util.List;

import ec.PendingResponse;
import ec.ResponseDispatcher;
import ec.ResponseTimeoutException;

import hb.AdRuntime;

import jb.AdTracking;

import jc.Preconditions;

import kd.MeasurementService;
import kd.MeasurementServiceClient;
import kd.ServiceRequest;

import app.cast2.CastApi;

/**
 * Runs one of several deferred tasks, selected by {@link #taskType}.
 */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch in run: 0 to 4 have their own cases, and every other value takes the
     * measurement-service branch.
     */
    public final int taskType;
    public final Object target;
    public final Object payload;

    public DispatchTask(int taskType, Object target, Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Fixes the type at 0, the application-status job for the given session.
     */
    public DispatchTask(CastSession castSession, CastStringData castStringData) {
        this.taskType = 0;
        this.target = castSession;
        this.payload = castStringData;
    }

    /**
     * The first argument becomes the payload and the second the target, the reverse of the first
     * constructor's order.
     */
    public DispatchTask(Object object, Object object2, int taskType) {
        this.taskType = taskType;
        this.payload = object;
        this.target = object2;
    }

    @Override
    public final void run() {
        int taskType = this.taskType;
        // Starts true and is cleared only by cases 0 and 3 when nothing differs; the other cases
        // never read it.
        boolean changed = true;
        switch (taskType) {
            // Reached for every type outside 0 to 4; the target must be a ServiceRequest and the
            // payload its client.
            default: {
                Object request = this.target;
                MeasurementServiceClient client = (MeasurementServiceClient)this.payload;
                MeasurementService service = client.service;
                // With no service the request is dropped after logging, and nothing here retries
                // it.
                if (service == null) {
                    client.getLogger().errors.error("Failed to send measurementEnabled to service");
                    return;
                }
                try {
                    Preconditions.checkNotNull((ServiceRequest)request);
                    service.sendRequest((ServiceRequest)request);
                    // commit runs only after sendRequest returns normally; a RemoteException skips
                    // it and is logged instead.
                    client.commit();
                    return;
                }
                catch (RemoteException remoteException) {
                    client.getLogger().errors.errorWithValue(remoteException, "Failed to send measurementEnabled to the service");
                    return;
                }
            }
            case 0: {
                CastSession castSession = (CastSession)this.target;
                CastStringData castStringData = (CastStringData)this.payload;
                // Stores the new status only when it differs from the last one, so a repeated
                // identical status leaves changed false.
                if (!StringUtil.equals(castStringData.value, castSession.lastApplicationStatus)) {
                    castSession.lastApplicationStatus = castStringData.value;
                } else {
                    changed = false;
                }
                CastSession.LOG.debug("hasChanged=%b, mFirstApplicationStatusUpdate=%b", changed, castSession.firstApplicationStatusUpdate);
                CastApi.Listener listener = castSession.listener;
                // The first update notifies even when the status is unchanged, and later updates
                // notify only on a change. Example: the statuses "A", "A", "B" notify on the first
                // and third.
                if (listener != null && (changed || castSession.firstApplicationStatusUpdate)) {
                    listener.onApplicationStatusChanged();
                }
                // Cleared even when no listener is set, so a first update that arrives before a
                // listener exists still uses up the first-update notification.
                castSession.firstApplicationStatusUpdate = false;
                return;
            }
            case 1: {
                ResponseDispatcher responseDispatcher = (ResponseDispatcher)this.target;
                int id = ((PendingResponse)this.payload).id;
                // The lookup and removal happen under the dispatcher's lock, so a response handled
                // under the same lock cannot interleave with them. If the id is already absent,
                // the response was handled first and the timeout does nothing.
                synchronized (responseDispatcher) {
                    PendingResponse pendingResponse;
                    if ((pendingResponse = (PendingResponse)responseDispatcher.pending.get(id)) != null) {
                        responseDispatcher.pending.remove(id);
                        pendingResponse.fail(new ResponseTimeoutException("Timed out waiting for response", null));
                        responseDispatcher.cleanup();
                    }
                    return;
                }
            }
            case 2: {
                bj_2 contentFetcher = (bj_2)this.payload;
                View view = (View)this.target;
                try {
                    si_2 content = new si_2(contentFetcher.f, contentFetcher.g, contentFetcher.h, contentFetcher.i, contentFetcher.j, contentFetcher.k, contentFetcher.l, contentFetcher.o);
                    Context context = null;
                    xi_2 fetchState = AdRuntime.instance.contentFetchState;
                    synchronized (fetchState.a) {
                        vi_2 holder = fetchState.b;
                        if (holder != null) {
                            context = holder.b;
                        }
                    }
                    // The view is skipped when its tag, looked up under a resource id resolved by
                    // name in the app's package, equals the fetcher's non-empty string; without a
                    // context this check is bypassed.
                    if (context != null && !TextUtils.isEmpty(contentFetcher.m)) {
                        Resources resources = context.getResources();
                        ks tagKey = ss.N;
                        String tag = (String)view.getTag(resources.getIdentifier(dp_2.d.c.a(tagKey), "id", context.getPackageName()));
                        if (tag != null && tag.equals(contentFetcher.m)) {
                            return;
                        }
                    }
                    aj_2 result = contentFetcher.a(view, content);
                    content.a();
                    // Content is queued only when a result field is nonzero and then either count
                    // or the content's k is nonzero. Example: count 5 queues at once; count 0 with
                    // k 2 queues only if the content is not already queued.
                    if (result.a != 0 || result.b != 0) {
                        int count = result.b;
                        if (count != 0 || content.k != 0) {
                            // Only a zero count triggers the duplicate check, so with a nonzero
                            // count an equal entry may be queued twice.
                            if (count == 0) {
                                // skip content that is already queued
                                boolean alreadyQueued = false;
                                ti_2 queue = contentFetcher.d;
                                synchronized (queue.a) {
                                    if (queue.c.contains(content)) {
                                        alreadyQueued = true;
                                    }
                                }
                                if (alreadyQueued) {
                                    return;
                                }
                            }
                            contentFetcher.d.a(content);
                        }
                    }
                    return;
                }
                catch (Exception exception) {
                    dw0 sharedInstance = AdTracking.sharedInstance;
                    AdRuntime.instance.exceptionReporter.report("ContentFetchTask.fetchContent", exception);
                    return;
                }
            }
            case 3: {
                hg2 receiver = (hg2)this.target;
                ng2 update = (ng2)this.payload;
                // Subtracts the update's count from the receiver's counter and records the
                // update's flags. The state below is applied only when the counter reaches exactly
                // zero; updates that leave it nonzero stop after recording their flags.
                int remaining = receiver.q -= update.c;
                if (update.d) {
                    receiver.r = update.e;
                    receiver.s = true;
                }
                if (update.f) {
                    receiver.t = update.g;
                }
                if (remaining == 0) {
                    q50 current = update.b.a;
                    if (!receiver.w.a.o() && current.o()) {
                        receiver.x = -1;
                        receiver.y = 0L;
                    }
                    if (!current.o()) {
                        List list = Arrays.asList(((hh2)current).h);
                        // The loop pairs list items with the receiver's entries by index, so the
                        // two sizes are compared first.
                        s5_2.o(list.size() == receiver.k.size());
                        for (int n = 0; n < list.size(); ++n) {
                            ((gg2)receiver.k.get(n)).b = (q50)list.get(n);
                        }
                    }
                    long position;
                    // When the flag is unset, or the incoming state matches the current one,
                    // changed is false and the constant -9223372036854775807 is passed as the
                    // position.
                    if (receiver.s) {
                        if (update.b.b.equals(receiver.w.b) && update.b.d == receiver.w.s) {
                            changed = false;
                        }
                        if (changed) {
                            if (!current.o() && !update.b.b.a()) {
                                dh2 state = update.b;
                                ao_2 stateId = state.b;
                                position = state.d;
                                current.n(stateId.a, receiver.j);
                                // After current.n fills receiver.j for the state's id, the
                                // position passed on is the state's own position plus that
                                // object's e field.
                                position += receiver.j.e;
                            } else {
                                position = update.b.d;
                            }
                        } else {
                            position = -9223372036854775807L;
                        }
                    } else {
                        changed = false;
                        position = -9223372036854775807L;
                    }
                    // The flag is reset before the call, so the next batch of updates starts from
                    // false.
                    receiver.s = false;
                    receiver.t(update.b, 1, receiver.t, false, changed, receiver.r, position, -1);
                }
                return;
            }
            // Case 4 leaves the switch and runs the handoff below, because every other case
            // returns before reaching it.
            case 4: 
        }
        wi2 sender = (wi2)this.target;
        j22 message = (j22)this.payload;
        // acquire and release the message's monitor before handing it on
        synchronized (message) {
        }
        xi2 handler = sender.b;
        int n = au1.a;
        handler.A(message);
    }
}
