/*
 * Defers one downstream-format-changed report. run passes the window index and period id from the
 * pair, with the media load data, to the event listener reached through the forwarding listener's
 * outer object.
 */
package app.media.bridge;

import android.util.Pair;

import source.MediaLoadData;
import source.MediaSource;

public final class PairRunnable implements Runnable {
        public final SourceList.ForwardingListener listener;
        public final Pair pair;
        public final MediaLoadData mediaLoadData;

        public PairRunnable(SourceList.ForwardingListener listener, Pair pair, MediaLoadData mediaLoadData) {
            this.listener = listener;
            this.pair = pair;
            this.mediaLoadData = mediaLoadData;
        }

        @Override
        public final void run() {
            // The fields are read back as plain objects and cast, because the pair field is a raw
            // Pair; a pair holding the wrong element types fails only when run uses them, not at
            // construction.
            Object listenerObj = this.listener;
            Object pairObj = this.pair;
            Object dataObj = this.mediaLoadData;

            SourceList.ForwardingListener mediaChunkEventListenerAndHandler =
                    (SourceList.ForwardingListener) listenerObj;
            Pair<Integer, MediaSource.PeriodId> pair =
                    (Pair<Integer, MediaSource.PeriodId>) pairObj;
            final MediaLoadData mediaLoadData = (MediaLoadData) dataObj;
            mediaChunkEventListenerAndHandler
                    .outer
                    .eventListener
                    .onDownstreamFormatChanged(pair.first, pair.second, mediaLoadData);

        }
    }
