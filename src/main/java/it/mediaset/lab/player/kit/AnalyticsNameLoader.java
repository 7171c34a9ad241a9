package it.mediaset.lab.player.kit;

import android.text.TextUtils;

import io.reactivex.Single;

import java.util.concurrent.Callable;

/**
 * Class to implement analytics name loader using the guid.
 */
public final class AnalyticsNameLoader implements Callable<Single<String>> {

    public final PlayerView player;
    public final String guid;

    /**
     * Create a new instance of the loader.
     *
     * @param player player view object.
     * @param guid   specific current guid.
     */
    public AnalyticsNameLoader(PlayerView player, String guid) {
        this.player = player;
        this.guid = guid;
    }

    @Override
    public final Single<String> call() {

        // An empty or null guid yields an empty name without querying the feed handler, so the
        // handler may be null only on that path.
        return TextUtils.isEmpty(guid)
                ? Single.just("")
                : player.feedHandler.getSeriesFieldByGuid(guid, "mediasetprogram$AnalyticsName");
    }
}
