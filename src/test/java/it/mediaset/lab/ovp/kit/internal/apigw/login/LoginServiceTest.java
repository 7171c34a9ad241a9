package it.mediaset.lab.ovp.kit.internal.apigw.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.GsonBuilder;

import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Job 28: the API gateway's account login goes out as a JSON POST under idm/, and its answer is
 * read into the login result. The gateway is answered in-process, so nothing leaves the machine.
 */
public class LoginServiceTest {

    @Test
    public void accountLoginPostsTheRequestAndReadsTheTokens() throws Exception {
        AtomicReference<Request> sent = new AtomicReference<>();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    sent.set(chain.request());
                    String json = "{\"isOk\":true,\"response\":{\"sid\":\"s-1\",\"beToken\":\"be\",\"caToken\":\"ca\",\"duration\":3600}}";
                    return new Response.Builder()
                            .request(chain.request())
                            .protocol(Protocol.HTTP_1_1)
                            .code(200)
                            .message("OK")
                            .body(ResponseBody.create(json, MediaType.get("application/json")))
                            .build();
                })
                .build();
        LoginService service = new Retrofit.Builder()
                .baseUrl("http://apigw.test/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .registerTypeAdapterFactory(new AutoValueAdapterFactory()).create()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(LoginService.class);

        retrofit2.Response<LoginResponse> answer = service
                .login("v1.0", LoginRequest.create("token-gt", "client", "app", "phone", "user-1", "personas"))
                .blockingGet();

        Request request = sent.get();
        assertEquals("POST", request.method());
        assertEquals("/idm/account/login/v1.0", request.url().encodedPath());
        Buffer body = new Buffer();
        request.body().writeTo(body);
        String sentJson = body.readUtf8();
        assertTrue(sentJson, sentJson.contains("\"gt\":\"token-gt\""));
        assertTrue(sentJson, sentJson.contains("\"id\":\"user-1\""));

        LoginResult result = answer.body().response();
        assertTrue(answer.body().isOk());
        assertEquals("s-1", result.sid());
        assertEquals("be", result.beToken());
        assertEquals(3600L, result.duration());
    }
}
