package it.mediaset.lab.player.kit;

import io.reactivex.Single;

/**
 * Stand-in for the Yospace SDK's session client, which this tree does not ship: creating a
 * session yields the URL to play. Without the SDK the stream's own URL is played.
 */
public class YospaceClient {

    public Single<String> createSessionUrl(String url, Object sessionData) {
        return Single.just(url);
    }
}
