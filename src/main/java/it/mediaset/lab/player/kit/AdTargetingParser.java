package it.mediaset.lab.player.kit;

import com.google.gson.Gson;

import java.io.Reader;

/**
 * Parses ad-targeting JSON from an HTTP response using a shared Gson instance.
 */
public final class AdTargetingParser {

  public final Gson gson = new Gson();

  public final ProgramKey key;
  public final okhttp3.OkHttpClient client;
  public final String apiUrl;
  public final String apiKey;
  /** The app name sent with each targeting request: the third constructor value (apiKey). */
  public final String appName;
  /** The A/B label selector, the same object as key. */
  public final ProgramKey programKey;

  public AdTargetingParser(okhttp3.OkHttpClient client, String apiUrl, String apiKey, ProgramKey key) {
    this.client = client;
    this.apiUrl = apiUrl;
    this.apiKey = apiKey;
    this.key = key;
    this.appName = apiKey;
    this.programKey = key;
  }

  /**
   * A GET of the targeting service URL with the parameters as its query (a null value sends the
   * bare name), run on the client when subscribed; the response goes to parse().
   */
  public io.reactivex.Single<okhttp3.Response> request(java.util.Map<String, String> params) {
    return io.reactivex.Single.fromCallable(() -> {
      okhttp3.HttpUrl.Builder url = okhttp3.HttpUrl.get(apiUrl).newBuilder();
      for (java.util.Map.Entry<String, String> param : params.entrySet()) {
        url.addQueryParameter(param.getKey(), param.getValue());
      }
      return client.newCall(new okhttp3.Request.Builder().url(url.build()).get().build()).execute();
    });
  }

  /**
   * Returns null when reading or parsing fails. The response is always closed, whether parsing
   * succeeds or fails.
   */
  public static AdTargetingResponse.AdTargeting parse(AdTargetingParser sptr, okhttp3.Response myResponse) {
    try {
      Reader reader = myResponse.body().charStream();
      AdTargetingResponse response = sptr.gson.fromJson(reader, AdTargetingResponse.class);
      // If Gson returns null for an empty body, this throws and leads to the null return.
      response.toString();
      return response.adTargeting;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    } finally {
      myResponse.close();
    }
  }
}
