/*
 * Loads an IFrameResource from a local TestOrigin and waits for its callback. The result handed
 * back must target the resource itself, and afterwards the resource's content must hold the page
 * body exactly as it was served.
 */
package ads.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.hls.TestOrigin;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IFrameResourceTest {

    @Test
    public void loadKeepsTheFetchedPageAsText() throws Exception {
        // Try-with-resources closes the origin even when an assertion fails.
        try (TestOrigin origin = new TestOrigin()) {
            origin.pages.put("/frame.html", "<html><body>ad</body></html>");
            IFrameResource resource = new IFrameResource(origin.url() + "/frame.html", true);
            // The callback may run on another thread; the latch makes the test wait for it, and
            // the five-second limit fails the test instead of letting it hang.
            CountDownLatch loaded = new CountDownLatch(1);
            AtomicReference<Object> handedBack = new AtomicReference<>();
            resource.load(result -> {
                handedBack.set(result.target);
                loaded.countDown();
            });

            assertTrue(loaded.await(5, TimeUnit.SECONDS));
            assertSame(resource, handedBack.get());
            assertEquals("<html><body>ad</body></html>", resource.content);
        }
    }
}
