/*
 * Builds feed requests against three fixed base URLs and hands them to the shared RTILabOVPKit
 * instance, which returns a Single of a typed FeedResponse. Each method picks a base URL, adds
 * path segments or query parameters, passes a Gson Type for the list element, and maps the
 * response to the first element or to the whole list. The two single-item lookups turn a null or
 * empty data list into an error emitted by the Single. Only the three URLs are kept as state, so
 * the methods can be called in any order.
 */
package it.mediaset.lab.player.kit.internal;

import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;

import it.mediaset.lab.ovp.kit.FeedRequest;
import it.mediaset.lab.ovp.kit.FeedResponse;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.internal.feed.AllListings;
import it.mediaset.lab.player.kit.internal.feed.ProgramAvailability;
import it.mediaset.lab.player.kit.internal.feed.Station;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

public class FeedClient {

    final HttpUrl programsFeedUrl;
    final HttpUrl stationsUrl;
    final HttpUrl schedulesFeedUrl;

    public FeedClient(@NonNull HttpUrl programsFeedUrl, @NonNull HttpUrl stationsUrl, @NonNull HttpUrl schedulesFeedUrl) {
        this.programsFeedUrl = programsFeedUrl;
        this.stationsUrl = stationsUrl;
        this.schedulesFeedUrl = schedulesFeedUrl;
    }
    
    public Single<ProgramAvailability> getProgramByGuid(@NonNull String id) {
        // The fixed prefix is passed already encoded, while the id goes through addPathSegment so
        // that characters such as spaces or slashes in it are percent-encoded rather than
        // splitting the path.
        HttpUrl.Builder url = programsFeedUrl.newBuilder()
                .addEncodedPathSegments("guid/-/")
                .addPathSegment(id);
        
        // The anonymous TypeToken subclass keeps the generic List<ProgramAvailability> at runtime,
        // which a plain class literal would lose to erasure, so Gson can build the element type.
        Type type = new TypeToken<List<ProgramAvailability>>(){}.getType();
        return RTILabOVPKit.getInstance()
                .<ProgramAvailability>getFeed(FeedRequest.builder().url(url.toString()).build(), type)
                .map(feed -> {
                    // Throwing inside map makes the Single emit an error; when several programs
                    // match, only the first is returned.
                    if (feed.data() == null || feed.data().size() <= 0) throw new ProgramNotFound();
                    return feed.data().get(0);
                });
    }

    public Single<Station> getStationByCallSign(@NonNull String callSign) {
        Map<String, List<String>> queryParams = new HashMap<>();
        // The call sign is the single value of the byCallSign query parameter; the request goes to
        // the stations base URL with no extra path.
        queryParams.put("byCallSign", Arrays.asList(callSign));

        Type type = new TypeToken<List<Station>>(){}.getType();
        return RTILabOVPKit.getInstance()
                .<Station>getFeed(FeedRequest.builder().url(stationsUrl.toString()).queryParams(queryParams).build(), type)
                .map(feed -> {
                    if (feed.data() == null || feed.data().size() <= 0) throw new Exception("cannot find station by callSign " + callSign);
                    return feed.data().get(0);
                });
    }

    public Single<List<Station>> getAllStations() {
        HashMap<String, List<String>> queryParams = new HashMap<>();
        List<String> sortList = new ArrayList<>();
        sortList.add("ShortTitle");
        queryParams.put("sort", sortList);

        Type type = new TypeToken<List<Station>>(){}.getType();
        // Unlike the single-item lookups there is no emptiness check, so an empty list is emitted
        // as is.
        return RTILabOVPKit.getInstance()
                .<Station>getFeed(FeedRequest.builder().url(stationsUrl.toString()).queryParams(queryParams).build(), type)
                .map(FeedResponse::data);
    }

    public Single<List<AllListings>> getAllSchedules() {
        // The filter covers a one-second window starting now; with a current time of 5000 ms the
        // parameter value becomes "5000~6000".
        Calendar calendar = Calendar.getInstance();
        Long startMillis = calendar.getTimeInMillis();
        calendar.add(Calendar.SECOND, 1);
        Long endMillis = calendar.getTimeInMillis();

        HashMap<String, List<String>> queryParams = new HashMap<>();
        List<String> sortList = new ArrayList<>();
        sortList.add(startMillis + "~" + endMillis);
        queryParams.put("byListingTime", sortList);

        Type type = new TypeToken<List<AllListings>>(){}.getType();
        return RTILabOVPKit.getInstance()
                .<AllListings>getFeed(FeedRequest.builder().url(schedulesFeedUrl.toString()).queryParams(queryParams).build(), type)
                .map(FeedResponse::data);
    }

}
