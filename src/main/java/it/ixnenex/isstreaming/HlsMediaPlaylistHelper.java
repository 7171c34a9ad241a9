/*
 * Fetches and parses an HLS playlist, and measures the byte length of each segment of a media
 * playlist, reporting results to one MediaPlaylistCallback from OkHttp's background threads.
 * discoverLenghts fetches the encryption key first when the first segment names one, then probes
 * that segment with a two-byte Range request. The reply decides whether the other segments are
 * also requested with a Range header or without one. Each Operation holds one run's state
 * (lengths, completed count, key, cancel flag), and its monitor serialises enqueueing, counting
 * and cancelling. Every request carries its Operation as tag, so a run can be cancelled as a
 * group.
 */
package it.ixnenex.isstreaming;

import android.net.Uri;
import androidx.annotation.NonNull;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;
import com.google.android.exoplayer2.util.UriUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HlsMediaPlaylistHelper {
    private static final String TAG = "HlsMediaPlaylistHelper";
    private final OkHttpClient httpClient;
    /**
     * Set to true once a range probe sees a Content-Range header; it belongs to the helper, not to
     * an Operation, and nothing sets it back to false.
     */
    private boolean supportsRange;
    private final MediaPlaylistCallback callback;

    public boolean isSupportsRange() {
        return supportsRange;
    }

    /**
     * onSegmentProgress reports a running count out of the playlist's segment count, e.g. 3 of 10;
     * onSuccess fires when the count reaches it.
     */
    public interface MediaPlaylistCallback {
        void onPlaylistDiscoverSuccess(String url, HlsPlaylist hlsPlaylist);
        void onPlaylistDiscoverFailure(String url, Throwable e);
        void onSegmentProgress(Operation operation, HlsMediaPlaylist mediaPlaylist, String lastUrl, int completedCount, int playlistSize);
        void onSuccess(Operation operation, HlsMediaPlaylist mediaPlaylist, HashMap<String, Long> segmentContentLenghtMap, byte[] aesEncryptionKey);
        void onFailure(Operation operation, HlsMediaPlaylist mediaPlaylist, String url, Throwable e);
    }

    public HlsMediaPlaylistHelper(OkHttpClient httpClient, MediaPlaylistCallback callback) {
        this.httpClient = httpClient;
        this.callback = callback;
    }

    /**
     * Returns at once, and the outcome arrives through onPlaylistDiscoverSuccess or
     * onPlaylistDiscoverFailure. The request's own URL is passed to the parser as the base for
     * resolving relative entries.
     */
    public void discoverPlaylist(final String url) {
        final Request request = new Request.Builder().url(url).build();
        httpClient.newCall(request).enqueue(new Callback() {
            private void fail(Exception e) {
                callback.onPlaylistDiscoverFailure(url, e);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        HlsPlaylistParser hlsPlaylistParser = new HlsPlaylistParser();
                        HlsPlaylist hlsPlaylist = hlsPlaylistParser.parse(Uri.parse(request.url().toString()), response.body().byteStream());
                        callback.onPlaylistDiscoverSuccess(url, hlsPlaylist);
                    }
                    else {
                        fail(new Exception("response not successful. Code: " + response.code()));
                    }
                } catch (IOException e) {
                    fail(e);
                } finally {
                    // The body is closed on every path, parse failure included, so the connection
                    // is released.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Returns the Operation at once so the caller can cancel it; results come later through the
     * callback. The playlist must hold at least one segment, since get(0) throws on an empty list.
     * Only the first segment's key URI is checked, and the key is fetched once and stored on the
     * Operation.
     */
    public Operation discoverLenghts(@NonNull final HlsMediaPlaylist playlist) {
        final Operation operation = new Operation(httpClient, new HashMap<String, Long>(), playlist, new AtomicInteger(0), callback);
        final HlsMediaPlaylist.Segment firstSegment = playlist.segments.get(0);

        if (firstSegment.fullSegmentEncryptionKeyUri == null) {
            requestSegmentRange(firstSegment, operation);
            return operation;
        }

        // first get the encryption key
        final Request keyRequest = operation.newRequest().url(UriUtil.resolve(playlist.baseUri, firstSegment.fullSegmentEncryptionKeyUri)).build();

        // the first segment is encrypted, so the encryption key is downloaded before the segments; otherwise fail.
        httpClient.newCall(keyRequest).enqueue(new Callback() {
            // Key failures are reported with the key URL and are not retried, unlike segment
            // requests.
            private void fail(Exception e) {
                callback.onFailure(operation, playlist, keyRequest.url().toString(), e);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                fail(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    // The key is stored before the probe is enqueued, so onSuccess later hands it
                    // over together with the lengths.
                    byte[] encryptionKey = response.body().source().readByteArray();
                    operation.setEncryptionKey(encryptionKey);
                    requestSegmentRange(firstSegment, operation);
                }
                else {
                    fail(new Exception("response code not successful. Code: " + response.code()));
                }
            }
        });
        return operation;
    }

    /**
     * Range bytes=0-1 asks for just two bytes; the reply's Content-Range, if any, gives the full
     * segment size without downloading the segment.
     */
    private void requestSegmentRange(HlsMediaPlaylist.Segment firstSegment, Operation operation) {
        final SegmentAttempt segmentAttempt = new SegmentAttempt(operation.playlist, firstSegment);
        Request request = operation.newRequest().addHeader("Range", "bytes=0-1").url(segmentAttempt.url).build();
        enqueueTracked(segmentAttempt, request, rangeProbeCallback(segmentAttempt, operation));

    }

    private void enqueueRemaining(final Request.Builder requestBuilder, final Operation operation) {
        enqueueSegments(null, requestBuilder, operation);
    }

    /**
     * The builder carries the tag and any Range header chosen by the probe; only its URL changes
     * per segment. Holding the operation's lock for the whole loop makes a concurrent cancel wait
     * until all calls are enqueued, so cancelRequestsLocked then finds every one of them in the
     * dispatcher.
     */
    private void enqueueSegments(HlsMediaPlaylist.Segment skipSegment, Request.Builder requestBuilder, final Operation operation) {
        synchronized (operation) {
            if (operation.isCanceled())
                return;
            for (HlsMediaPlaylist.Segment segment : operation.playlist.segments) {
                // Segments are matched to the skipped one by identity, so only the probed object
                // is left out even if another segment has an equal URL.
                if (operation.canceled || (skipSegment != null && segment == skipSegment))
                    continue;

                SegmentAttempt segmentAttempt = new SegmentAttempt(operation.playlist, segment);
                Request request = requestBuilder.url(segmentAttempt.url).build();
                enqueueTracked(segmentAttempt, request, segmentDownloadCallback(segmentAttempt, operation, request));
            }
        }
    }


    /**
     * Answers the first-segment probe. It retries with a fresh two-byte Range request, and after
     * the third failed attempt it reports onFailure. Nothing else has been enqueued at that point,
     * so nothing needs cancelling.
     */
    private Callback rangeProbeCallback(final SegmentAttempt segmentAttempt, final Operation operation) {
        return new Callback() {
            private void handleFailure(Call call, IOException e, String url) {
                synchronized (operation) {
                    // A cancelled call also ends in onFailure; skipping it stops cancellation from
                    // causing a retry or a failure report.
                    if (call.isCanceled())
                        return;

                    // attempts is raised in enqueueTracked before each send: the first send makes
                    // it 1, the two retries make it 2 and 3, and the third failure lands here.
                    if (segmentAttempt.attempts == 3) {
                        operation.callback.onFailure(operation, operation.playlist, url, e);
                        return;
                    }
                    else {
                        Request retryRequest = operation.newRequest().addHeader("Range", "bytes=0-1").url(segmentAttempt.url).build();
                        enqueueSegmentCall(segmentAttempt, retryRequest, this);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, segmentAttempt.url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        handleFailure(call, new IOException("response is not successful. Code: " + response.code()), segmentAttempt.url);
                        return;
                    }
                    Request.Builder newRequest = operation.newRequest();
                    long contentLenght;
                    ContentRange contentRange = ContentRange.parse(response.header("Content-Range"));
                    if (contentRange != null) {
                        // A Content-Range reply means the server honoured the range, so
                        // totalLength is the whole segment's size and the other segments are also
                        // requested with bytes=0-1.
                        supportsRange = true;
                        contentLenght = contentRange.totalLength;
                        newRequest.addHeader("Range", "bytes=0-1");
                    }
                    else {
                        // Without Content-Range the server sent the whole segment, so the body
                        // length is the segment size; OkHttp gives -1 when that length is unknown.
                        contentLenght = response.body().contentLength();
                    }

                    // With no usable length the probe result is not recorded, and all segments,
                    // the first included, go to download callbacks. Each of those counts one, so
                    // the total still reaches the segment count.
                    if (contentLenght <= 0) {
                        // length unknown, request every segment
                        enqueueRemaining(newRequest, operation);
                        return;
                    }

                    String url = segmentAttempt.url;
                    synchronized (operation) {
                        if (operation.isCanceled())
                            return;
                        operation.contentLengths.put(url, contentLenght);
                        // The probed segment counts as the first completed one; for a one-segment
                        // playlist the count of 1 equals the size, and notifyIfComplete reports
                        // success right here.
                        operation.callback.onSegmentProgress(operation, operation.playlist, url, operation.completedCount.incrementAndGet(), operation.playlist.segments.size());
                        enqueueSegments(segmentAttempt.segment, newRequest, operation);
                        notifyIfComplete(operation);
                    }
                } finally {
                    response.body().close();
                }
            }
        };
    }

    /**
     * Measures one segment after the probe. The same Request object is re-sent on each retry.
     * After the third failed attempt, the run's other queued and running calls are cancelled
     * before onFailure is reported.
     */
    private Callback segmentDownloadCallback(final SegmentAttempt segmentAttempt, final Operation operation, final Request request) {
        return new Callback() {
            private void handleFailure(Call call, IOException e, String url) {
                synchronized (operation) {
                    if (call.isCanceled())
                        return;

                    if (segmentAttempt.attempts == 3) {
                        operation.cancelRequestsLocked();
                        operation.callback.onFailure(operation, operation.playlist, url, e);
                        return;
                    }
                    else {
                        enqueueSegmentCall(segmentAttempt, request, this);
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                handleFailure(call, e, segmentAttempt.url);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String url = segmentAttempt.url;
                try {
                    if (!response.isSuccessful()) {
                        handleFailure(call, new IOException("response is not successful. Code: " + response.code()), url);
                        return;
                    }

                    long contentLenght;
                    ContentRange contentRange = ContentRange.parse(response.header("Content-Range"));
                    if (contentRange != null) {
                        contentLenght = contentRange.totalLength;
                    }
                    else {
                        contentLenght = response.body().contentLength();
                    }

                    // A successful reply without a positive length counts as a failed attempt
                    // here, unlike in the probe, which falls back to fetching every segment.
                    if (contentLenght <= 0) {
                        handleFailure(call, new IOException("response is successful, but content lenght is invalid. Code: " + response.code()), url);
                        return;
                    }

                    // Recording, counting and the completion check share the operation's lock, so
                    // only the callback whose increment reaches the segment count sees equality in
                    // notifyIfComplete.
                    synchronized (operation) {
                        if (operation.isCanceled())
                            return;
                        // Keyed by resolved URL: two segments with the same URL share one map
                        // entry, yet each adds to completedCount.
                        operation.contentLengths.put(url, contentLenght);
                        operation.callback.onSegmentProgress(operation, operation.playlist, url, operation.completedCount.incrementAndGet(), operation.playlist.segments.size());
                        notifyIfComplete(operation);
                    }

                } finally {
                    // must always end the body otherwise the underlying socket is held open
                    response.body().close();
                }
            }

        };
    }


    private void enqueueSegmentCall(SegmentAttempt segmentAttempt, Request request, Callback callback) {
        enqueueTracked(segmentAttempt, request, callback);
    }

    /**
     * Callers hold the operation's lock. Success is reported with the whole map and the key, which
     * is null for an unencrypted first segment.
     */
    private void notifyIfComplete(Operation operation) {
        if (operation.completedCount.get() == operation.playlist.segments.size()) {
            operation.callback.onSuccess(operation, operation.playlist, operation.contentLengths, operation.getEncryptionKey());
        }
    }

    /**
     * The request must come from operation.newRequest(), since its tag is cast to Operation and
     * locked on. The cancel check and the attempts increment share that lock with cancel(), so no
     * call is enqueued after a cancel has swept the dispatcher.
     */
    private void enqueueTracked(SegmentAttempt segmentAttempt, Request request, Callback callback) {
        final Operation operation = (Operation) request.tag();
        synchronized (operation) {
            if (operation.isCanceled())
                return;

            segmentAttempt.attempts++;
            httpClient.newCall(request).enqueue(callback);
        }
    }


    /**
     * Handle for one discoverLenghts run, shared by all its callbacks; its own monitor is the lock
     * they synchronise on.
     */
    public class Operation {
        /**
         * volatile so isCanceled can be read without the lock; the only writer, cancel, holds it.
         */
        private volatile boolean canceled;

        /**
         * Null until the key request succeeds, and stays null for an unencrypted first segment.
         */
        private byte[] encryptionKey;
        private final OkHttpClient client;
        private final HashMap<String, Long> contentLengths;
        private final HlsMediaPlaylist playlist;
        private final AtomicInteger completedCount;
        private final MediaPlaylistCallback callback;

        public Operation(OkHttpClient client, HashMap<String, Long> contentLengths, HlsMediaPlaylist playlist, AtomicInteger completedCount, MediaPlaylistCallback callback) {
            this.client = client;
            this.contentLengths = contentLengths;
            this.playlist = playlist;
            this.completedCount = completedCount;
            this.callback = callback;

            canceled = false;
        }

        public HlsMediaPlaylist getMediaPlaylist() {
            return playlist;
        }

        public byte[] getEncryptionKey() {
            return encryptionKey;
        }

        public void setEncryptionKey(byte[] encryptionKey) {
            this.encryptionKey = encryptionKey;
        }

        public boolean isCanceled() {
            return canceled;
        }

        /**
         * Cancels every queued and running call on the client whose tag is this Operation. Callers
         * hold this object's monitor, and the canceled flag is left as it is.
         */
        protected void cancelRequestsLocked() {
            for (Call call : client.dispatcher().queuedCalls()) {
                if (this.equals(call.request().tag()))
                    call.cancel();
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (this.equals(call.request().tag()))
                    call.cancel();
            }
        }

        /**
         * Every request of the run must start here: the tag is what enqueueTracked casts and what
         * cancelRequestsLocked matches.
         */
        protected Request.Builder newRequest() {
            return new Request.Builder().tag(Operation.this);
        }

        /**
         * Repeated calls return early. The first sets the flag so that enqueueTracked and the
         * callbacks stop, then cancels the outstanding calls.
         */
        public void cancel() {
            synchronized (Operation.this) {
                if (canceled)
                    return;

                canceled = true;
                cancelRequestsLocked();
            }
        }
    }

    /**
     * Retry state for one segment; the same instance is reused across its retries, so attempts
     * accumulates.
     */
    private class SegmentAttempt {
        private int attempts;
        private final HlsMediaPlaylist.Segment segment;
        /**
         * The segment's address; the playlist may give it relative to the playlist's own.
         */
        private final String url;

        private SegmentAttempt(HlsMediaPlaylist playlist, HlsMediaPlaylist.Segment segment) {
            this.segment = segment;
            this.url = UriUtil.resolve(playlist.baseUri, segment.url);
        }
    }
}
