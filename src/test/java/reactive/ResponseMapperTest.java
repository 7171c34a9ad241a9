/*
 * Checks how ResponseMapper turns an HTTP answer into an AuthResponse: a filmstrip JSON object
 * becomes a FilmstripInfo carried in the response. A failed status, or a body that is not such an
 * object, gives the shared AuthResponse.EMPTY.
 */
package reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import it.mediaset.lab.player.kit.internal.FilmstripInfo;
import it.mediaset.lab.sdk.AuthResponse;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

public class ResponseMapperTest {

    /**
     * Builds an OkHttp response by hand with the given status and JSON body, so no server is
     * needed.
     */
    private static Response response(int code, String json) {
        return new Response.Builder()
                .request(new Request.Builder().url("http://localhost/filmstrip.json").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .message("")
                .body(ResponseBody.create(json, MediaType.get("application/json")))
                .build();
    }

    @Test
    public void filmstripJsonBecomesTheMediaFilmstrip() throws Exception {
        String json = "{\"interval\":10000,\"startOffset\":0,\"rows\":5,\"columns\":5,\"imgWidth\":160,"
                + "\"imgHeight\":90,\"images\":[{\"id\":\"1\",\"src\":\"https://img/1.jpg\"}]}";
        AuthResponse result = (AuthResponse) new ResponseMapper(3).apply(response(200, json));
        FilmstripInfo info = (FilmstripInfo) result.get();
        assertEquals(5, info.columns());
        assertEquals(10000L, info.interval());
        assertEquals("https://img/1.jpg", info.images().get(0).src());
    }

    @Test
    public void failedOrMalformedAnswerShowsNoFilmstrip() throws Exception {
        // assertSame proves the single EMPTY instance is returned; a 404 and a top-level JSON
        // array both end there.
        assertSame(AuthResponse.EMPTY, new ResponseMapper(3).apply(response(404, "{}")));
        assertSame(AuthResponse.EMPTY, new ResponseMapper(3).apply(response(200, "[1,2]")));
    }
}
