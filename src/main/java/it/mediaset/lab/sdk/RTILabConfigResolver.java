/*
 * A per-key store of config strings. Each key owns a BehaviorSubject that is created on first use
 * by either get or put, so a get made before the first put still receives that value.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.HashMap;
import java.util.Map;

/**
 * The config values of a kit by key. get() emits the current value of the key, if any, and every
 * later one; a value put as null is emitted as the empty string.
 */
public class RTILabConfigResolver {
    private final Map<String, BehaviorSubject<String>> values = new HashMap<>();

    /**
     * Synchronized so two threads asking for the same new key share one subject. The HashMap is
     * read and written only here.
     */
    private synchronized BehaviorSubject<String> subject(String key) {
        BehaviorSubject<String> subject = values.get(key);
        if (subject == null) {
            subject = BehaviorSubject.create();
            values.put(key, subject);
        }
        return subject;
    }

    public Observable<String> get(String key) {
        // hide() stops callers from casting back to the subject and pushing values into it.
        return subject(key).hide();
    }

    public void put(String key, String value) {
        // RxJava subjects reject null, so a null value becomes the empty string.
        subject(key).onNext(value == null ? "" : value);
    }
}
