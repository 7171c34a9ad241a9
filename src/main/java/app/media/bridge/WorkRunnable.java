/*
 * Runs one of two deferred tasks chosen by caseId, casting its four untyped arguments. Case 0
 * reports a completed load for a window index and period id through the forwarding listener's
 * outer event listener, with the load info and media data. Any other caseId reschedules work. It
 * asks every scheduler in the list to cancel the work's spec id, then hands the configuration, the
 * database and the same schedulers to the schedule helper.
 */
package app.media.bridge;

import android.util.Pair;

import androidx.work.impl.WorkDatabase;

import model.WorkId;

import scheduling.ScheduleHelper;
import scheduling.WorkScheduler;

import source.LoadEventInfo;
import source.MediaLoadData;
import source.MediaSource;

import java.util.Iterator;
import java.util.List;

public final class WorkRunnable implements Runnable {

        public final int caseId;
        public final Object first;
        public final Object second;
        public final Object third;
        public final Object fourth;

        /**
         * caseId comes last; first to fourth must match the casts of the branch it selects, or run
         * throws ClassCastException.
         */
        public WorkRunnable(Object first, Object second, Object third, Object fourth, int caseId) {
            this.caseId = caseId;
            this.first = first;
            this.second = second;
            this.third = third;
            this.fourth = fourth;
        }

        @Override
        public final void run() {
            switch (caseId) {
                case 0:
                    Object listenerObj = this.first;
                    Object pairObj = this.second;
                    Object infoObj = this.third;
                    Object dataObj = this.fourth;

                    SourceList.ForwardingListener mediaChunkEventListenerAndHandler =
                            (SourceList.ForwardingListener) listenerObj;
                    Pair<Integer, MediaSource.PeriodId> pair =
                            (Pair<Integer, MediaSource.PeriodId>) pairObj;
                    final LoadEventInfo loadEventInfo =
                            (LoadEventInfo) infoObj;
                    final MediaLoadData mediaLoadData = (MediaLoadData) dataObj;
                    mediaChunkEventListenerAndHandler
                            .outer
                            .eventListener
                            .onLoadCompleted(pair.first, pair.second, loadEventInfo, mediaLoadData);
                    return;
                default:
                    Object schedulersObj = this.first;
                    Object workIdObj = this.second;
                    Object configurationObj = this.third;
                    Object databaseObj = this.fourth;

                    List<WorkScheduler> works = (List<WorkScheduler>) schedulersObj;

                    final WorkId mediaSession = (WorkId) workIdObj;
                    androidx.work.a_2 configuration =
                            (androidx.work.a_2) configurationObj;
                    WorkDatabase workDatabase = (WorkDatabase) databaseObj;

                    final int counter = ScheduleHelper.counter;

                    // Cancelling on every scheduler first means none of them keeps the old entry
                    // for this spec id when scheduling runs below; an empty list cancels nothing
                    // and still calls schedule.
                    Iterator it = works.iterator();
                    while (it.hasNext()) {
                        WorkScheduler work =
                                (WorkScheduler) it.next();
                        WorkScheduler workImpl =
                                work;
                        workImpl.cancel(mediaSession.specId);
                    }
                    // Runs only after every cancel has returned, so an exception from any cancel
                    // skips scheduling.
                    ScheduleHelper.schedule(configuration, workDatabase, works);
            }
        }
    }
