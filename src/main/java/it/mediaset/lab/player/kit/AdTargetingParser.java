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

  public AdTargetingParser(okhttp3.OkHttpClient client, String apiUrl, String apiKey, ProgramKey key) {
    this.client = client;
    this.apiUrl = apiUrl;
    this.apiKey = apiKey;
    this.key = key;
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
