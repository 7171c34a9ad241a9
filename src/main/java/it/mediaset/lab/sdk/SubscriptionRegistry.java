/*
 * Maps each PreEvent to its Completables; the synchronized map guards single calls, not iteration.
 */
package it.mediaset.lab.sdk;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Completable;

public final class SubscriptionRegistry {
    public final Map<PreEvent, List<Completable>> disposablesByEvent = Collections.synchronizedMap(new HashMap<>());
}
