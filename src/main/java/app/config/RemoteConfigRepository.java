package app.config;

import android.annotation.SuppressLint;

import rx.task.TaskToCompletable;

import callables.IndexedCallable;

import callbacks.IndexedCallback;

import com.google.gson.Gson;

import continuations.IndexedContinuation;

import core.AppRegistry;

import executors.DirectExecutor;

import fetch.FetchContinuation;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.internal.fuseable.FuseToFlowable;
import io.reactivex.internal.operators.completable.v_2;
import io.reactivex.internal.operators.flowable.g0_2;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;

import java.util.HashMap;

import model.Edition;
import model.EndpointsConfig;

import app.reactive.ActionDispatcher;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigComponent;
import remoteconfig.RemoteConfigSettings;

import tasks.Task;
import tasks.TaskCalls;

/**
 * Process-wide holder for remote config; reads wait on the subject until the first fetch ends.
 */
public final class RemoteConfigRepository {

    public static RemoteConfigRepository instance;
    public final Gson gson = new Gson();
    public final io.reactivex.subjects.b_2 subject = new io.reactivex.subjects.b_2();

    // Applies the settings and fetches the config; ActionRunner kind 0 completes the subject.
    @SuppressLint("CheckResult")
    public RemoteConfigRepository() {
        RemoteConfig remoteConfig = AppRegistry.getInstance().get(RemoteConfigComponent.class).getDefault();
        RemoteConfigSettings.Builder settingsBuilder = new RemoteConfigSettings.Builder();
        // Fetches give up after 30 seconds.
        settingsBuilder.fetchTimeoutSeconds = 30L;
        remoteConfig.getClass();
        TaskCalls.call(new IndexedCallable(1, remoteConfig, new RemoteConfigSettings(settingsBuilder)), remoteConfig.executor);
        com.google.firebase.remoteconfig.internal.c_2 fetchHandler = remoteConfig.fetchHandler;
        com.google.firebase.remoteconfig.internal.d_2 metadata = fetchHandler.g;
        metadata.getClass();
        long defaultInterval = com.google.firebase.remoteconfig.internal.c_2.i;
        // The stored minimum interval applies when present, otherwise the handler's default.
        long minimumFetchInterval = metadata.a.getLong("minimum_fetch_interval_in_seconds", defaultInterval);
        HashMap hashMap = new HashMap(fetchHandler.h);
        // The copied header map is changed rather than the handler's own.
        hashMap.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        // The fetch continues on the handler's executor, and its result is then handed to the
        // config on the config executor.
        Task fetchTask = fetchHandler.e.b().continueWithTask(fetchHandler.c, new FetchContinuation(fetchHandler, minimumFetchInterval, hashMap)).onSuccessTask(DirectExecutor.INSTANCE, new IndexedContinuation(2)).onSuccessTask(remoteConfig.executor, new IndexedCallback(5, remoteConfig));
        io.reactivex.internal.operators.completable.b_2 fetchCompletable = new io.reactivex.internal.operators.completable.b_2(new TaskToCompletable(fetchTask));
        Flowable flowable;
        if ((Object) fetchCompletable instanceof FuseToFlowable) {
            flowable = ((FuseToFlowable) (Object) fetchCompletable).fuseToFlowable();
        } else {
            flowable = new v_2(fetchCompletable);
        }
        flowable.getClass();
        Completable completable = new io.reactivex.internal.operators.completable.i_2(new g0_2(flowable));
        // The subject is completed through ActionRunner kind 0 only when the fetch completes; the
        // error path goes to ActionDispatcher kind 1.
        completable.s(new ActionDispatcher(1, this), new ActionRunner(0, this));
    }

    /**
     * Synchronized so only one instance, and so one fetch, is created.
     */
    public static synchronized RemoteConfigRepository getInstance() {
        if (instance == null) {
            instance = new RemoteConfigRepository();
        }
        return instance;
    }

    public final SingleMap fetchValue(Class type, String key) {
        // The read runs only after the subject completes, so values come from the finished fetch
        // or the defaults.
        return new SingleMap(this.subject.g(new SingleFromCallable(new ValueReader(key, 0))), new GsonMapper(this, type));
    }

    public final SingleMap fetchEditions() {
        // The editions value must be a JSON array of JSON strings.
        return new SingleMap(this.subject.g(new SingleFromCallable(new ValueReader("editions", 0))), new ResultMapper(0, this, Edition.class));
    }

    public final SingleMap fetchEndpoints() {
        return fetchValue(EndpointsConfig.class, "endpoints");
    }
}
