/*
 * Tests UnlockConsumer, which takes the server's HTTP response to an unlock call and updates
 * JsonCache.cacheById for one key. A 200 removes the entry; a 500 makes accept throw "Unlock
 * exception" and leaves the entry in place. Responses are built by hand, so nothing is sent over
 * the network.
 */
package it.mediaset.lab.player.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/**
 * A concurrency lock is forgotten only once the server has confirmed the unlock.
 */
public class UnlockConsumerTest {

    /**
     * Request, protocol, code and message are all set because OkHttp's Response.Builder refuses to
     * build without them; the body is "{}" with no media type.
     */
    private static Response response(int code) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/web/Concurrency/unlock").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("status")
                .body(ResponseBody.create("{}", null))
                .build();
    }

    @Test
    public void aConfirmedUnlockRemovesTheLock() throws Exception {
        // The tests touch only cacheById; the client is there to construct the cache.
        JsonCache cache = new JsonCache(new OkHttpClient());
        // The stored value is arbitrary; only the key's presence is asserted.
        cache.cacheById.put("live-c5", "lock");
        new UnlockConsumer(cache, "live-c5").accept(response(200));
        assertFalse(cache.cacheById.containsKey("live-c5"));
    }

    @Test
    public void aRefusedUnlockKeepsTheLockAndFails() {
        JsonCache cache = new JsonCache(new OkHttpClient());
        cache.cacheById.put("live-c5", "lock");
        try {
            new UnlockConsumer(cache, "live-c5").accept(response(500));
            fail("a refused unlock must fail");
        } catch (Exception e) {
            // The exception's message, not only its type, is checked.
            assertEquals("Unlock exception", e.getMessage());
        }
        assertTrue(cache.cacheById.containsKey("live-c5"));
    }
}
