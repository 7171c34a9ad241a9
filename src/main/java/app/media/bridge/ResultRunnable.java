/*
 * Runs one of three deferred tasks chosen by caseId, casting its three untyped arguments. Case 0
 * reports a DRM error for a window index and period id through the forwarding listener's outer
 * event listener. Case 1 finishes a worker for a processor. It waits for the worker's boolean
 * result, then, under the processor's lock, removes the worker if it is still the one registered
 * for its spec id and tells every completion listener the work finished. Any other caseId wraps a
 * runnable and a queue entry in a dispatch task and runs it on the delegating executor's inner
 * executor.
 */
package app.media.bridge;

import android.util.Pair;

import com.google.android.gms.internal.cast.t2_2;

import concurrent.ResultFuture;

import executors.DelegatingExecutor;
import executors.TaskQueue;

import logging.WorkLog;

import model.WorkId;

import scheduling.CompletionListener;
import scheduling.Processor;
import scheduling.WorkerRunner;

import session.DispatchTask;

import source.MediaSource;

import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class ResultRunnable implements Runnable {
    public final int caseId;
    public final Object first;
    public final Object second;
    public final Object third;

    public ResultRunnable(Object first, Object second, Object third, int caseId) {
        this.caseId = caseId;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (this.caseId) {
            case 0:
                Object listenerObj = this.first;
                Object pairObj = this.second;
                Object errorObj = this.third;

                SourceList.ForwardingListener mediaChunkEventListenerAndHandler =
                        (SourceList.ForwardingListener) listenerObj;
                Pair<Integer, MediaSource.PeriodId> pair =
                        (Pair<Integer, MediaSource.PeriodId>) pairObj;
                final Exception exception
                        = (Exception) errorObj;
                mediaChunkEventListenerAndHandler
                        .outer
                        .eventListener
                        .onDrmError(pair.first, pair.second, exception);
                return;
            case 1:
                Object processorObj = this.first;
                Object futureObj = this.second;
                Object runnerObj = this.third;

                final int counter = Processor.counter;
                Processor thisObj = (Processor) processorObj;

                Future<Boolean> future = (ResultFuture) futureObj;
                WorkerRunner request = (WorkerRunner) runnerObj;

                boolean success = true;
                try {
                    // Blocks until the worker's future completes, so listeners are told only after
                    // the result is known.
                    success = future.get();
                } catch (InterruptedException | ExecutionException unused) {
                    // Keeps the default result of true.
                }

                synchronized (thisObj.lock) {
                    WorkId mediaSession = t2_2.a(request.spec);
                    String str = mediaSession.specId;
                    // The identity check keeps a different worker registered under the same spec
                    // id in place. Example: if worker B replaced A under the id, finishing A
                    // leaves B registered.
                    if (thisObj.findWorker(str) == request) {
                        thisObj.removeWorker(str);
                    }
                    WorkLog log = WorkLog.get();
                    log.getClass();
                    // Listeners are notified while the lock is still held, so a listener that
                    // blocks also holds up every other user of the processor's lock.
                    Iterator it = thisObj.listeners.iterator();
                    while (it.hasNext()) {
                        CompletionListener listener = (CompletionListener) it.next();
                        listener.onWorkFinished(mediaSession, success);
                    }
                }
                return;
            default:
                Object executorObj = this.first;
                Object runnableObj = this.second;
                Object entryObj = this.third;
                DelegatingExecutor thisObj3 = (DelegatingExecutor) executorObj;
                Runnable runnable = (Runnable) runnableObj;
                TaskQueue.Entry rateLimiter = (TaskQueue.Entry) entryObj;

                // getClass throws NullPointerException for a null executor before any task is
                // built.
                thisObj3.getClass();
                DispatchTask runnablex = new DispatchTask(2, runnable, rateLimiter);
                thisObj3.executor.execute(runnablex);
        }
    }
}
