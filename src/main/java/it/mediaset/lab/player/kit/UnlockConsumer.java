/*
 * Handles the unlock HTTP response. A successful response with a body removes the entry cached
 * under key, while any other response throws so that the stream errors. In every case the finally
 * block closes the response.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Consumer;
import okhttp3.Response;

public final class UnlockConsumer implements Consumer<Response> {
    public final JsonCache store;
    public final String key;

    public UnlockConsumer(JsonCache store2, String key2) {
        this.store = store2;
        this.key = key2;
    }

    @Override
    public final void accept(Response result) throws Exception {
        JsonCache store2 = this.store;
        String key2 = this.key;
        try {
            if (!result.isSuccessful() || result.body() == null) {
                throw new Exception("Unlock exception");
            }
            store2.cacheById.remove(key2);
        } finally {
            result.close();
        }
    }
}
