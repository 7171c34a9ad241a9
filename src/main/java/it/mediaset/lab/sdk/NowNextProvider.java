/*
 * Fetches now/next data for a channel slug, typed by the given Type.
 */
package it.mediaset.lab.sdk;

import java.lang.reflect.Type;

import io.reactivex.Single;

public interface NowNextProvider {
    <T> Single<T> getNowNext(String channelSlug, Type listType);
}
