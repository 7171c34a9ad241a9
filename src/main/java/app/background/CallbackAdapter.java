/*
 * Serves five unrelated callback interfaces from one object. The three Object fields are cast to
 * different types in each method, so an instance only works through the interface its creator had
 * in mind, and any other method fails with ClassCastException. The methods register a network
 * callback for an Rx emitter, notify a session listener, fold dropped-event cursor rows into
 * client metrics, persist and announce a messaging token, and post a controller task onto the
 * connection handler.
 */
package app.background;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

public final class CallbackAdapter
  implements util.ResultListener, concurrent.TaskListener, persistence.SqliteEventStore.CursorMapper, tasks.OnCompleteListener, io.reactivex.u_2 {

  public final Object target;
  public final Object context;
  public final Object manager;

  public CallbackAdapter(Object target, Object context, Object manager) {
    this.target = target;
    this.context = context;
    this.manager = manager;
  }

  @Override
  public final void a(io.reactivex.internal.operators.observable.a0_2.a_2 emitter) {
    network.NetworkCallbackHolder holder = (network.NetworkCallbackHolder) target;
    Context appContext = (Context) context;
    ConnectivityManager connectivityManager = (ConnectivityManager) manager;
    holder.getClass();
    // The callback is stored on the holder as well as registered, so the holder references the
    // same instance that the ConnectivityManager holds.
    holder.callback = new network.NetworkCallback(emitter, appContext);
    // A request built with no transport added matches networks of any transport.
    connectivityManager.registerNetworkCallback(
        new NetworkRequest.Builder().build(), holder.callback);
  }

  @Override
  public final void accept(Object event) {
    ServiceConnection.ServiceHelper listener = (ServiceConnection.ServiceHelper) target;
    String packageName = (String) context;
    SessionManager.Listener callbacks = (SessionManager.Listener) event;
    SessionManager sessionManager = listener.this$0.sessionManager;
    new ProxyConfig(Bundle.EMPTY, packageName);
    callbacks.getClass();
    SessionManager.Listener.notifyCommand();
  }

  /**
   * Reads rows of (source name, numeric drop reason, dropped count) and builds a ClientMetrics
   * snapshot from them, from the store's global metrics and from the database size. The caller's
   * map and builder are mutated: rows append to lists already in the map, and every map entry, old
   * or new, adds one LogSourceMetrics to the builder.
   */
  @Override
  public final Object mapCursor(Object cursorObj) {
    persistence.SqliteEventStore store = (persistence.SqliteEventStore) target;
    Map<String, List<metrics.LogEventDropped>> map =
        (Map<String, List<metrics.LogEventDropped>>) context;
    metrics.ClientMetrics.ClientMetricsBuilder builder = (metrics.ClientMetrics.ClientMetricsBuilder) manager;
    Cursor cursor = (Cursor) cursorObj;
    transport.EventLogger eventLogger = persistence.SqliteEventStore.DEFAULT_ENCODING;
    store.getClass();
    // For example, a row ("src", 2, 7) appends LogEventDropped(7, CACHE_FULL) to the list for
    // "src".
    while (cursor.moveToNext()) {
      String backendName = cursor.getString(0);
      int reasonInt = cursor.getInt(1);
      metrics.LogEventDropped.DropReason reason = metrics.LogEventDropped.DropReason.REASON_UNKNOWN;
      // Code 0 stays REASON_UNKNOWN without logging, and codes 1 to 6 map to the named reasons.
      // Any other value is logged at debug level and also treated as REASON_UNKNOWN.
      if (reasonInt != 0) {
        if (reasonInt == 1) {
          reason = metrics.LogEventDropped.DropReason.MESSAGE_TOO_OLD;
        } else if (reasonInt == 2) {
          reason = metrics.LogEventDropped.DropReason.CACHE_FULL;
        } else if (reasonInt == 3) {
          reason = metrics.LogEventDropped.DropReason.PAYLOAD_TOO_BIG;
        } else if (reasonInt == 4) {
          reason = metrics.LogEventDropped.DropReason.MAX_RETRIES_REACHED;
        } else if (reasonInt == 5) {
          reason = metrics.LogEventDropped.DropReason.INVALID_PAYLOD;
        } else if (reasonInt == 6) {
          reason = metrics.LogEventDropped.DropReason.SERVER_ERROR;
        } else {
          logging.Logging.debug("SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN", reasonInt);
        }
      }
      long eventsDropped = cursor.getLong(2);
      if (!map.containsKey(backendName)) {
        map.put(backendName, new ArrayList());
      }
      List<metrics.LogEventDropped> drops = map.get(backendName);
      new metrics.LogEventDropped.LogEventDroppedBuilder();
      drops.add(new metrics.LogEventDropped(eventsDropped, reason));
    }

    for (Map.Entry<String, List<metrics.LogEventDropped>> entry : map.entrySet()) {
      int defaultValue = metrics.LogSourceMetrics.DEFAULT_VALUE;
      metrics.LogSourceMetrics.LogSourceMetricsBuilder logSourceBuilder =
          new metrics.LogSourceMetrics.LogSourceMetricsBuilder();
      logSourceBuilder.logSource = entry.getKey();
      List<metrics.LogEventDropped> droppedList = entry.getValue();
      logSourceBuilder.logEventDropped = droppedList;
      // LogSourceMetrics gets an unmodifiable view over the same list kept in the map, so later
      // additions to that list show through it.
      metrics.LogSourceMetrics logSourceMetrics = new metrics.LogSourceMetrics(logSourceBuilder.logSource,
          Collections.unmodifiableList(droppedList));
      builder.logSourceMetricsList.add(logSourceMetrics);
    }

    long now = store.clock.getTime();
    builder.globalMetrics = (metrics.GlobalMetrics) store.runQuery(new persistence.RecentEventsQuery(now));
    new metrics.CacheMetrics.CacheMetricsBuilder();
    new metrics.StorageMetrics.StorageMetricsBuilder();
    // Current database size is page_count times page_size; for example, 250 pages of 4096 bytes
    // give 1,024,000 bytes.
    long pageCount = store.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
    SQLiteStatement pageSizeStatement =
        store.getDb().compileStatement("PRAGMA page_size");
    long pageSize = pageSizeStatement.simpleQueryForLong();
    long currentSizeBytes = pageCount * pageSize;
    // The maximum comes from the default store configuration, not from a per-store value.
    long maxSizeBytes = persistence.EventStoreConfig.DEFAULT.maxSizeBytes;
    metrics.StorageMetrics storageMetrics = new metrics.StorageMetrics(currentSizeBytes, maxSizeBytes);
    builder.cacheMetrics = new metrics.CacheMetrics(storageMetrics);
    builder.appNamespace = store.packageNameProvider.get();
    return new metrics.ClientMetrics(builder.globalMetrics,
        Collections.unmodifiableList(builder.logSourceMetricsList), builder.cacheMetrics, builder.appNamespace);
  }

  /**
   * Called with the fetched token. It saves the token with the app version and a timestamp, then
   * builds a NEW_TOKEN intent, for the default app only, when the token differs from the cached
   * entry or no entry exists. The returned task is already complete and holds the same token,
   * whether or not the write succeeded.
   */
  @Override
  public final Task onComplete(Object obj) {
    FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
    String entity = (String) context;
    com.google.firebase.messaging.g0_2.a_2 tokenEntry =
        (com.google.firebase.messaging.g0_2.a_2) manager;
    String token = (String) obj;

    Context context = firebaseMessaging.c;
    com.google.firebase.messaging.g0_2 store;
    // The shared store is created at most once, under the class lock, so concurrent completions
    // write through one instance.
    synchronized (FirebaseMessaging.class) {
      if (FirebaseMessaging.l == null) {
        FirebaseMessaging.l =
            new com.google.firebase.messaging.g0_2(context);
      }
      store = FirebaseMessaging.l;
    }
    core.FirebaseApp app = firebaseMessaging.a;
    app.ensureActive();
    String projectId;
    // Only non-default apps prefix the storage key, using their persistence key.
    if ("[DEFAULT]".equals(app.name)) {
      projectId = "";
    } else {
      projectId = app.persistenceKey();
    }
    com.google.firebase.messaging.u_2 registrationState = firebaseMessaging.i;
    String version;
    synchronized (registrationState) {
      if (registrationState.b == null) {
        registrationState.c();
      }
      version = registrationState.b;
    }
    // Building and committing the entry happen under the store's monitor; commit() writes
    // synchronously before the lock is released.
    synchronized (store) {
      long timestamp = System.currentTimeMillis();
      int refreshPeriod = com.google.firebase.messaging.g0_2.a_2.e;
      String serialized;
      try {
        JSONObject json = new JSONObject();
        json.put("token", token);
        json.put("appVersion", version);
        json.put("timestamp", timestamp);
        serialized = json.toString();
      } catch (JSONException error) {
        error.toString();
        serialized = null;
      }
      if (serialized != null) {
        SharedPreferences.Editor editor = store.a.edit();
        // For example, project key "P" and entity "E" give the key "P|T|E|*".
        editor.putString(projectId + "|T|" + entity + "|*", serialized);
        editor.commit();
      }
    }
    if (tokenEntry == null || !token.equals(tokenEntry.a)) {
      core.FirebaseApp app2 = firebaseMessaging.a;
      app2.ensureActive();
      if ("[DEFAULT]".equals(app2.name)) {
        if (Log.isLoggable("FirebaseMessaging", 3)) {
          app2.ensureActive();
        }
        Intent intent = new Intent("com.google.firebase.messaging.NEW_TOKEN");
        intent.putExtra("token", token);
        Context context2 = firebaseMessaging.c;
        new com.google.firebase.messaging.l_2(context2).b(intent);
      }
    }
    return tasks.Tasks.forResult(token);
  }

  /**
   * Wraps a mode-2 QueueLazyFactory for the controller through wrapForController. It then posts
   * that runnable onto the manager's handler as a SetResultTask, together with a fresh
   * SettableTask and SessionResult(0). The task is returned at once and only the posted
   * SetResultTask holds it, so callers must wait on it rather than read it immediately.
   */
  @Override
  public final concurrent.PendingTask apply(Object connectionObj) {
    ConnectionManager connectionManager = (ConnectionManager) target;
    CloseResultHandler.ConnectionRequest connectionRequest =
        (CloseResultHandler.ConnectionRequest) context;
    ControllerRegistry.ControllerHolder controllerHolder =
        (ControllerRegistry.ControllerHolder) manager;
    CloseResultHandler.ConnectionResponse connectionResponse =
        (CloseResultHandler.ConnectionResponse) connectionObj;

    Handler handler = connectionManager.handler;
    int i = ControllerRegistry.LIBRARY_VERSION;
    androidx.emoji2.text.h_2 runnable =
        connectionManager.wrapForController(connectionRequest,
            new QueueLazyFactory(connectionManager, controllerHolder, connectionResponse, 2));
    SessionResult resultFactory = new SessionResult(0);
    concurrent.SettableTask task = new concurrent.SettableTask<>();
    util.HandlerUtils.postOrRun(handler, new util.SetResultTask(task, runnable, resultFactory, 0));
    return task;
  }
}
