/*
 * Drives HlsMediaPlaylistHelper against an in-process OkHttp interceptor, with no network. The
 * interceptor answers the playlist, the AES key and ranged segment probes, and counts every
 * request. Each test builds a Recorder whose latch opens on the first terminal callback. The test
 * then waits up to ten seconds and inspects what was recorded. Discovery runs first where a
 * playlist is needed, and length discovery then runs on the parsed media playlist. One test makes
 * a segment fail and checks the failure callback and the exact number of requests.
 */
package it.ixnenex.isstreaming;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.exoplayer2.source.hls.playlist.HlsMediaPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylist;
import com.google.android.exoplayer2.source.hls.playlist.HlsPlaylistParser;

import android.net.Uri;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class HlsMediaPlaylistHelperTest {
    /**
     * The playlist's relative URIs, key.bin and segN.ts, resolve against this base, and the
     * interceptor matches their full URLs.
     */
    private static final String BASE = "http://streams.example/vod/";
    /**
     * A VOD media playlist: three 10-second segments under a single AES-128 key, closed by
     * ENDLIST.
     */
    private static final String PLAYLIST = "#EXTM3U\n"
            + "#EXT-X-VERSION:3\n"
            + "#EXT-X-TARGETDURATION:10\n"
            + "#EXT-X-MEDIA-SEQUENCE:0\n"
            + "#EXT-X-KEY:METHOD=AES-128,URI=\"key.bin\"\n"
            + "#EXTINF:10.0,\nseg0.ts\n"
            + "#EXTINF:10.0,\nseg1.ts\n"
            + "#EXTINF:10.0,\nseg2.ts\n"
            + "#EXT-X-ENDLIST\n";
    /**
     * Sixteen bytes, the key length AES-128 needs; the key fetch must hand back exactly these
     * bytes.
     */
    private static final byte[] KEY = "0123456789abcdef".getBytes();

    /** Answers every call in the process: the playlist, the key, and ranges of the segments. */
    private final Map<String, Integer> segmentFailures = new ConcurrentHashMap<>();
    /**
     * Counts every request that passes the interceptor, playlist and key included, so a test can
     * measure a difference against a count taken earlier.
     */
    private final AtomicInteger requests = new AtomicInteger();

    /**
     * Builds a client whose interceptor answers each request itself instead of calling
     * chain.proceed.
     */
    private OkHttpClient client() {
        return new OkHttpClient.Builder().addInterceptor(chain -> {
            Request request = chain.request();
            requests.incrementAndGet();
            String url = request.url().toString();
            Response.Builder response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).message("");
            if (url.endsWith("index.m3u8"))
                return response.code(200).body(ResponseBody.create(PLAYLIST, MediaType.get("application/vnd.apple.mpegurl"))).build();
            if (url.equals(BASE + "key.bin"))
                return response.code(200).body(ResponseBody.create(KEY, null)).build();
            // Any URL with a positive count answers 500. The count is only read here, so that URL
            // fails on every attempt.
            Integer failures = segmentFailures.get(url);
            if (failures != null && failures > 0)
                return response.code(500).body(ResponseBody.create("", null)).build();
            // The character four from the end is the digit before ".ts". For "seg2.ts" it is '2',
            // so (2 + 1) * 1000 gives a length of 3000.
            long length = 1000L * (url.charAt(url.length() - 4) - '0' + 1);
            // A 206 whose Content-Range total (after the slash) carries the segment length; the
            // two-byte body only matches the 0-1 range.
            return response.code(206).header("Content-Range", "bytes 0-1/" + length)
                    .body(ResponseBody.create(new byte[2], null)).build();
        }).build();
    }

    /**
     * Records the outcome of either operation. Every terminal callback counts down the one-shot
     * latch, so the first success or failure ends the wait.
     */
    private static class Recorder implements HlsMediaPlaylistHelper.MediaPlaylistCallback {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<HlsPlaylist> playlist = new AtomicReference<>();
        final AtomicReference<HashMap<String, Long>> lengths = new AtomicReference<>();
        final AtomicReference<byte[]> key = new AtomicReference<>();
        final AtomicReference<String> failedUrl = new AtomicReference<>();

        @Override
        public void onPlaylistDiscoverSuccess(String url, HlsPlaylist hlsPlaylist) {
            playlist.set(hlsPlaylist);
            done.countDown();
        }

        @Override
        public void onPlaylistDiscoverFailure(String url, Throwable e) {
            failedUrl.set(url);
            done.countDown();
        }

        /**
         * Progress is ignored; only the final outcome is asserted.
         */
        @Override
        public void onSegmentProgress(HlsMediaPlaylistHelper.Operation operation, HlsMediaPlaylist mediaPlaylist, String lastUrl, int completedCount, int playlistSize) {
        }

        @Override
        public void onSuccess(HlsMediaPlaylistHelper.Operation operation, HlsMediaPlaylist mediaPlaylist, HashMap<String, Long> segmentContentLenghtMap, byte[] aesEncryptionKey) {
            // The map is copied so later changes by the helper cannot alter what is asserted.
            lengths.set(new HashMap<>(segmentContentLenghtMap));
            key.set(aesEncryptionKey);
            done.countDown();
        }

        @Override
        public void onFailure(HlsMediaPlaylistHelper.Operation operation, HlsMediaPlaylist mediaPlaylist, String url, Throwable e) {
            failedUrl.set(url);
            done.countDown();
        }
    }

    /**
     * Runs playlist discovery on a fresh helper and waits for it. The cast holds because
     * index.m3u8 is a media playlist, not a master playlist.
     */
    private HlsMediaPlaylist discover(OkHttpClient client) throws Exception {
        Recorder recorder = new Recorder();
        new HlsMediaPlaylistHelper(client, recorder).discoverPlaylist(BASE + "index.m3u8");
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        return (HlsMediaPlaylist) recorder.playlist.get();
    }

    @Test
    public void discoversKeyAndEverySegmentLengthThroughRangeProbes() throws Exception {
        OkHttpClient client = client();
        HlsMediaPlaylist playlist = discover(client);
        assertEquals(3, playlist.segments.size());

        Recorder recorder = new Recorder();
        HlsMediaPlaylistHelper helper = new HlsMediaPlaylistHelper(client, recorder);
        // Length discovery fetches the key and probes every segment, then reports through
        // onSuccess.
        helper.discoverLenghts(playlist);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));

        assertNull(recorder.failedUrl.get());
        assertArrayEquals(KEY, recorder.key.get());
        // Each length follows the digit rule in the interceptor: seg0 is 1000, seg1 is 2000 and
        // seg2 is 3000.
        HashMap<String, Long> expected = new HashMap<>();
        expected.put(BASE + "seg0.ts", 1000L);
        expected.put(BASE + "seg1.ts", 2000L);
        expected.put(BASE + "seg2.ts", 3000L);
        assertEquals(expected, recorder.lengths.get());
        // Every probe answered 206, so the helper records that the server supports ranges.
        assertTrue(helper.isSupportsRange());
    }

    @Test
    public void singleSegmentPlaylistCompletesWithItsLength() throws Exception {
        // No EXT-X-KEY line, so no key request is made and only seg0 is probed.
        String single = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nseg0.ts\n#EXT-X-ENDLIST\n";
        // Parsed locally with ExoPlayer's parser, so the playlist is never requested through the
        // client.
        HlsMediaPlaylist playlist = (HlsMediaPlaylist) new HlsPlaylistParser()
                .parse(Uri.parse(BASE + "index.m3u8"), new ByteArrayInputStream(single.getBytes()));

        Recorder recorder = new Recorder();
        new HlsMediaPlaylistHelper(client(), recorder).discoverLenghts(playlist);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));
        assertEquals(Collections.singletonMap(BASE + "seg0.ts", 1000L), recorder.lengths.get());
    }

    @Test
    public void segmentFailingThreeTimesReportsFailureAndNoSuccess() throws Exception {
        OkHttpClient client = client();
        HlsMediaPlaylist playlist = discover(client);
        // seg2 now fails on every attempt, and the playlist was already discovered before this
        // point.
        segmentFailures.put(BASE + "seg2.ts", 3);
        // Taken after discovery, so the playlist request is left out of the difference.
        int before = requests.get();

        Recorder recorder = new Recorder();
        new HlsMediaPlaylistHelper(client, recorder).discoverLenghts(playlist);
        assertTrue(recorder.done.await(10, TimeUnit.SECONDS));

        assertEquals(BASE + "seg2.ts", recorder.failedUrl.get());
        // No onSuccess reached the recorder, so no lengths were stored.
        assertNull(recorder.lengths.get());
        // key, probe of seg0, seg1 once, seg2 three times
        Thread.sleep(200);
        assertEquals(6, requests.get() - before);
    }
}
