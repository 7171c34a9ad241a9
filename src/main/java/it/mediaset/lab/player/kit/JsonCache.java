/*
 * Holds an OkHttpClient, two HashMap caches, a Gson that reads AutoValue types through
 * AutoValueAdapterFactory, and a PublishSubject of SmilEventData that AuthFunction kind 0 fills
 * with "error" events.
 */
package it.mediaset.lab.player.kit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import it.mediaset.lab.sdk.internal.AutoValueAdapterFactory;

import java.util.HashMap;

import okhttp3.OkHttpClient;

public final class JsonCache {

  public static JsonCache instance;
  public final OkHttpClient api;
  /**
   * Because the field is volatile, a map assigned here is seen by other threads at once.
   */
  public volatile HashMap cacheById;
  public volatile HashMap cacheByKey;
  /**
   * A PublishSubject replays nothing, so only subscribers present when an event is emitted receive
   * it.
   */
  public final io.reactivex.subjects.PublishSubject<SmilEventData> events;
  public final Gson gson;

  public JsonCache(OkHttpClient api) {
    this.api = api;
    cacheById = new HashMap<>();
    cacheByKey = new HashMap<>();
    events = io.reactivex.subjects.PublishSubject.create();
    gson =
        new GsonBuilder()
            .registerTypeAdapterFactory(new AutoValueAdapterFactory())
            .create();
  }

  /** The JSON reader of the lock answers (login.kit.LoginTaskCallable kind 2): {@code fromJson(type, json)} over {@link #gson}. */
  public final Parser parser = new Parser();

  public final class Parser {
    public <T> T fromJson(Class<T> type, String json) {
      return gson.fromJson(json, type);
    }
  }

  public static final class LoadException extends Exception {}

  public static final class InvalidLockRequestException extends Exception {}
}
