/*
 * Works on a CastSession directly through its fields. Callbacks are registered by namespace in
 * namespaceCallbacks, and a dispatch task delivers a received message only to the callback for its
 * namespace. Sending through NamespaceMessage with connectionState set to 1 is expected to throw
 * IllegalStateException with "Not connected to device", leaving pendingRequests empty and
 * requestCounter at 1.
 */
package cast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.cast2.CastSessionTypes;
import app.cast2.NamespaceMessage;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Messages received from the device reach the callback of their namespace; a message is sent only
 * on a connected session.
 */
@RunWith(RobolectricTestRunner.class)
public class NamespaceMessagingTest {
    private final CastSession session = new CastSession(new CastSessionTypes.CastListener());

    @Test
    public void receivedMessageReachesOnlyItsNamespaceCallback() {
        List<String> received = new ArrayList<>();
        // received::add acts as the callback, so the list holds each delivered message.
        session.namespaceCallbacks.put("urn:x-cast:app", received::add);

        new MessageDispatchTask(session, "urn:x-cast:app", "{\"type\":\"PLAY\"}").run();
        // No callback is registered for this namespace, so the message is expected to be dropped
        // without throwing.
        new MessageDispatchTask(session, "urn:x-cast:other", "dropped").run();

        assertEquals(List.of("{\"type\":\"PLAY\"}"), received);
    }

    @Test
    public void sendOnUnconnectedSessionFailsAndLeavesNoPendingRequest() {
        session.connectionState = 1;
        try {
            new NamespaceMessage(session, "urn:x-cast:app", "hello").accept(null, new TaskCompletionSource<Void>());
            fail("sent without a connection");
        } catch (IllegalStateException expected) {
            assertEquals("Not connected to device", expected.getMessage());
        }
        assertTrue(session.pendingRequests.isEmpty());
        // Together with the empty pendingRequests, this shows the failed send left the session's
        // request bookkeeping as it was.
        assertEquals(1L, session.requestCounter.get());
    }
}
