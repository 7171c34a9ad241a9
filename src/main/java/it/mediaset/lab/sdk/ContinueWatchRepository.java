/*
 * Asynchronous store for continue-watch entries: it loads all local entries, saves or deletes a
 * single entry, and records a watch position and duration for a media id and type.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Completable;
import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.LocalContinueWatchData;

import java.util.List;

public interface ContinueWatchRepository
{

    public abstract Single<List<LocalContinueWatchData>> getAllLocalContinueWatch();

    public abstract Completable setLocalContinueWatch(LocalContinueWatchData localcontinuewatchdata);

    public abstract Completable deleteLocalContinueWatch(LocalContinueWatchData localcontinuewatchdata);

    public Completable setContinueWatchProgress(String mediaId, String type, Integer time, Integer duration);


}
