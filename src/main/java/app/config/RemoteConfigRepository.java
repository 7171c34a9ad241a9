/*
 * Holds a lazily created singleton that starts a remote config fetch-and-activate when it is
 * built, and exposes reads that wait on that fetch. The constructor turns the fetch task into a
 * Completable, and success completes the subject. Each read chains the subject with a callable
 * that reads the key, then with a mapper that parses the value. Reads made before activation are
 * deferred, and reads made after it run at once.
 */
package app.config;

import android.annotation.SuppressLint;

import rx.task.TaskToCompletable;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;

import io.reactivex.Completable;
import io.reactivex.internal.operators.single.SingleFromCallable;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.subjects.CompletableSubject;

import app.config2.ScheduleEntry;
import model.EndpointsConfig;

import app.reactive.ActionDispatcher;

public final class RemoteConfigRepository {

    public static RemoteConfigRepository instance;
    public final Gson gson = new Gson();
    /**
     * Ready signal: a completed CompletableSubject replays completion to later subscribers, so it
     * gates reads for the repository's whole life.
     */
    public final CompletableSubject subject = CompletableSubject.create();

    // Applies the settings and fetches the config; ActionRunner kind 0 completes the subject.
    @SuppressLint("CheckResult")
    public RemoteConfigRepository() {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsBuilder.setFetchTimeoutInSeconds(30L);
        remoteConfig.setConfigSettingsAsync(settingsBuilder.build());
        // The fetched config is activated once the fetch succeeds.
        Task fetchTask = remoteConfig.fetchAndActivate();
        Completable completable = Completable.create(new TaskToCompletable(fetchTask));
        completable.subscribe(new ActionRunner(0, this), new ActionDispatcher(1, this));
    }

    /**
     * Synchronized so that concurrent first callers share one instance and start one fetch.
     */
    public static synchronized RemoteConfigRepository getInstance() {
        if (instance == null) {
            instance = new RemoteConfigRepository();
        }
        return instance;
    }

    public final SingleMap fetchValue(Class type, String key) {
        return new SingleMap(this.subject.andThen(new SingleFromCallable(new ValueReader(key, 0))), new GsonMapper(this, type));
    }

    public final SingleMap fetchEditions() {
        // The editions key holds a JSON array, and ResultMapper kind 0 turns it into a list of
        // ScheduleEntry objects.
        return new SingleMap(this.subject.andThen(new SingleFromCallable(new ValueReader("editions", 0))), new ResultMapper(0, this, ScheduleEntry.class));
    }

    public final SingleMap fetchEndpoints() {
        return fetchValue(EndpointsConfig.class, "endpoints");
    }
}
