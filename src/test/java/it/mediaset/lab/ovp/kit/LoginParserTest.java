/*
 * Checks `LoginParser.extractTokenData` on gateway login answers built from JSON: when the token
 * expires, which persona is chosen, and which answers are refused.
 */
package it.mediaset.lab.ovp.kit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.mediaset.lab.ovp.kit.internal.apigw.login.LoginResponse;
import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;
import it.mediaset.lab.sdk.internal.auth.TokenData;

import org.junit.Test;

import retrofit2.Response;

/**
 * The token data the OVP kit keeps after an API gateway login, read from the login answer.
 */
public class LoginParserTest {

    /**
     * The adapter factory lets Gson build the login answer's model types.
     */
    private static final Gson GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new AutoValueAdapterFactory()).create();

    private static Response<LoginResponse> answer(String result) {
        // Wraps the given response body in a successful envelope and a successful HTTP response.
        return Response.success(GSON.fromJson("{\"isOk\":true,\"response\":" + result + "}", LoginResponse.class));
    }

    @Test
    public void tokenDataExpiresAfterTheDurationAndKeepsTheChosenPersona() throws Exception {
        long before = System.currentTimeMillis();
        // The persona is asked for as "P2" but the answer holds "p2", and the parser still picks
        // it, so the match ignores case.
        TokenData data = LoginParser.extractTokenData("P2", answer("{\"sid\":\"s-1\",\"beToken\":\"be\",\"caToken\":\"ca\","
                + "\"duration\":3600,\"account\":{\"id\":\"a\",\"personas\":[{\"id\":\"p1\"},{\"id\":\"p2\"}]}}"));

        assertEquals("s-1", data.sid());
        assertEquals("be", data.beToken());
        // Despite its name, `beTokenDuration` is an absolute time: the current time plus the
        // duration, added unchanged. For example, before=1000 must give at least 4600.
        assertTrue(data.beTokenDuration() >= before + 3600);
        assertTrue(data.beTokenDuration() <= System.currentTimeMillis() + 3600);
        assertEquals("p2", data.persona().id());
        assertEquals(2, data.personas().size());
    }

    @Test
    public void aZeroDurationMeansNoExpiry() throws Exception {
        // A duration of 0 gives no expiry, and an empty persona id selects no persona.
        TokenData data = LoginParser.extractTokenData("", answer("{\"sid\":\"s\",\"caToken\":\"ca\",\"duration\":0}"));

        assertNull(data.beTokenDuration());
        assertNull(data.persona());
    }

    @Test
    public void anAnswerWithoutTokensIsRefused() {
        try {
            // Neither `beToken` nor `caToken` is present. The zero-duration case shows that a
            // `caToken` alone is accepted.
            LoginParser.extractTokenData("", answer("{\"sid\":\"s\",\"duration\":10}"));
            fail("token data without a token");
        } catch (Exception expected) {
            assertEquals("failed to extract token data from login response", expected.getMessage());
        }
    }
}
