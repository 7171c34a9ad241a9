/*
 * Runs one of three deferred callbacks chosen by caseId, casting its two untyped arguments to the
 * types that case expects. Case 0 reports DRM keys loaded for the window index and period id held
 * in a pair, through the forwarding listener's outer event listener. Case 1 reports a disabled
 * video decoder, with its counters, to the dispatcher's listener. Every other value passes the
 * second argument to onSubscribe on a field of the first. The creator must pass arguments that
 * match the chosen case, or the casts throw ClassCastException when run executes.
 */
package app.media.bridge;

import android.util.Pair;

import source.MediaSource;

import util.Platform;

import video.VideoEventListener;

public final class ActionRunnable implements Runnable {
        /**
         * Selects the branch in run; every value other than 0 and 1 goes to the default branch.
         */
        public final int caseId;
        public final Object first;
        public final Object second;

        public ActionRunnable(int caseId, Object first, Object second) {
            this.caseId = caseId;
            this.first = first;
            this.second = second;
        }

        @Override
        public final void run() {
            switch (this.caseId) {
                case 0:
                    Object obj = this.first;
                    Object status = this.second;

                    SourceList.ForwardingListener mediaChunkEventListenerAndHandler
                            = (SourceList.ForwardingListener) obj;
                    Pair<Integer, MediaSource.PeriodId> pair =
                            (Pair<Integer, MediaSource.PeriodId>) status;
                    // pair.first is the Integer window index and pair.second the period id; both
                    // are passed on unchanged, so a null pair throws NullPointerException here.
                    mediaChunkEventListenerAndHandler
                            .outer
                            .eventListener
                            .onDrmKeysLoaded(pair.first, pair.second);
                    return;
                case 1:
                    Object dispatcherObj = this.first;
                    Object countersObj = this.second;

                    VideoEventListener.Dispatcher itemListener =
                            (VideoEventListener.Dispatcher) dispatcherObj;
                    DecoderCounters counters =
                            (DecoderCounters) countersObj;

                    // Waits until no other thread holds the counters' lock.
                    synchronized (counters) {
                    }
                    VideoEventListener eventListener = itemListener.listener;
                    int sdkInt = Platform.sdkInt;
                    // Runs only after the lock wait above, so any update made to the counters
                    // under their lock has finished before the listener reads them.
                    eventListener.onDisabled(counters);
                    return;
                default:
                    Object clientObj = this.first;
                    Object subscriptionObj = this.second;

                    com.uber.rxdogtag.DogTagSingleObserver client
                            = (com.uber.rxdogtag.DogTagSingleObserver) clientObj;
                    io.reactivex.disposables.c_2 subscription
                            = (io.reactivex.disposables.c_2) subscriptionObj;

                    client.c.onSubscribe(subscription);
            }

        }
    }
