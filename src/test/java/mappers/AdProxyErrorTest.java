/*
 * Tests two ad-proxy rules directly. The zipping function d1_2 picks the visitor id from a token,
 * a device id and consent. PredicateFilter lets a player error through only while an advert or a
 * break has started.
 */
package mappers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.measurement.d1_2;

import it.mediaset.lab.sdk.internal.auth.TokenState;

import org.junit.Test;

import util.EventPair;

/**
 * The ad proxy's rules (ProxyConfig): the visitor id it sends, and which player errors count as
 * an ad's error.
 */
public class AdProxyErrorTest {

    @Test
    public void visitorIdNeedsConsentAndPrefersTheUser() {
        d1_2 zipper = new d1_2();
        TokenState user = TokenState.create("client", "uid-1", null);
        TokenState anonymous = TokenState.create("client", null, null);
        // With consent, the user's uid wins and an anonymous token falls back to the device id;
        // without consent the result is empty even when a uid is present.
        assertEquals("uid-1", zipper.apply(user, null, "device-9", Boolean.TRUE));
        assertEquals("device-9", zipper.apply(anonymous, null, "device-9", Boolean.TRUE));
        assertEquals("", zipper.apply(user, null, "device-9", Boolean.FALSE));
    }

    @Test
    public void onlyErrorsInsideAnOpenAdvertPass() throws Exception {
        PredicateFilter filter = new PredicateFilter(7);
        Exception error = new Exception("decoder");
        assertTrue(filter.test(new EventPair<>(error, "onAdvertStart")));
        assertTrue(filter.test(new EventPair<>(error, "OnAdvertBreakStart")));
        assertFalse(filter.test(new EventPair<>(error, "onAdvertEnd")));
        assertFalse(filter.test(new EventPair<>(null, "onAdvertStart")));
    }
}
