/*
 * Runs one of two deferred tasks chosen by caseId, casting its four untyped arguments to the types
 * that case needs. Case 0 reports a load start for a window index and period id through the
 * forwarding listener's outer event listener, together with the load info and media data. Any
 * other caseId completes a settable result on behalf of a session. If the session is already
 * released, the result is set to null without calling the consumer. Otherwise the consumer
 * receives the result future, and the settable result is set to null on success or to the thrown
 * error on failure.
 */
package app.media.bridge;

import android.util.Pair;

import concurrent.ResultFuture;
import concurrent.SettableResult;

import session.LibrarySessionStub;
import session.SessionImpl;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

import util.Consumer;

public final class ChainRunnable implements Runnable {
        public final int caseId;
        public final Object first;
        public final Object second;
        public final Object third;
        public final Object fourth;

        /**
         * caseId is the last parameter; first to fourth must match the casts of the branch it
         * selects, or run throws ClassCastException.
         */
        public ChainRunnable(Object first, Object second, Object third, Object fourth, int caseId) {
            this.caseId = caseId;
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        @Override
        public final void run() {
            switch (this.caseId) {
                case 0:
                    Object listenerObj = this.first;
                    Object pairObj = this.second;
                    Object infoObj = this.third;
                    Object dataObj = this.fourth;

                    SourceList.ForwardingListener mediaChunkEventListenerAndHandler =
                            (SourceList.ForwardingListener) listenerObj;
                    Pair<Integer, MediaSource.PeriodId> pair =
                            (Pair<Integer, MediaSource.PeriodId>) pairObj;
                    final LoadEventInfo loadEventInfo = (LoadEventInfo) infoObj;
                    final MediaLoadData mediaLoadData = (MediaLoadData) dataObj;

                    mediaChunkEventListenerAndHandler
                            .outer
                            .eventListener
                            .onLoadStarted(pair.first, pair.second, loadEventInfo, mediaLoadData);
                    return;
                default:
                    Object sessionObj = this.first;
                    Object futureObj = this.second;
                    Object consumerObj = this.third;
                    Object resultObj = this.fourth;

                    SessionImpl thisObj = (SessionImpl) sessionObj;
                    SettableResult completableFuture =
                            (SettableResult) futureObj;
                    Consumer receiver = (Consumer) consumerObj;
                    ResultFuture sessionResult =
                            (ResultFuture) resultObj;
                    int counter = LibrarySessionStub.counter;
                    // Because release is checked first, a released session never runs the
                    // consumer, yet anything waiting on the settable result is still released with
                    // a null value.
                    if (thisObj.isReleased()) {
                        Void n = null;
                        completableFuture.set(n);
                    } else {
                        try {
                            receiver.accept(sessionResult);
                            Void n = null;
                            completableFuture.set(n);
                        } catch (Throwable e) {
                            completableFuture.setException(e);
                        }
                    }
            }
        }
    }
