/*
 * Asynchronous feed lookups, each returned as a Single: a series field by guid, a season field by
 * id, the full station list, and one program by guid.
 */
package it.mediaset.lab.sdk;

import io.reactivex.Single;

import it.mediaset.lab.sdk.internal.feed.ProgramInfo;
import it.mediaset.lab.sdk.internal.feed.Station;

import java.util.List;

public interface FeedRepository
{
    public Single<String> getSeriesFieldByGuid(String guid, String s);
    public Single<String> getSeasonFieldById(String seasonId, String field);
    public Single<List<Station>> getAllStations();

    public Single<ProgramInfo> getProgramByGuid(String s);
}
