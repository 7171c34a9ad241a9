/*
 * Builds the HTTP form request for a concurrency lock update or unlock. It uses the
 * SmilConcurrencyInfo cached under a key in JsonCache, with the client id supplied as the
 * function's input.
 */
package it.mediaset.lab.player.kit;

import io.reactivex.functions.Function;
import it.mediaset.lab.sdk.internal.ConsentUtils;
import it.mediaset.lab.sdk.internal.smil.SmilConcurrencyInfo;

import java.util.HashMap;
import java.util.Map;

public final class ConcurrencyLockRequest implements Function<String, Object> {
    public final JsonCache store;
    public final String key;
    public final String path;

    public ConcurrencyLockRequest(JsonCache store2, String key2, String path2) {
        this.store = store2;
        this.key = key2;
        this.path = path2;
    }

    @Override
    public final Object apply(String str) throws Exception {
        JsonCache store2 = this.store;
        String key2 = this.key;
        String path2 = this.path;
        String clientId = str;
        SmilConcurrencyInfo concurrencyInfo = (SmilConcurrencyInfo) store2.cacheById.get(key2);
        String str2 = "lock";
        // Any path other than the update path is labelled unlock; the label appears only in the
        // error message below.
        if (!"/web/Concurrency/update".equals(path2)) {
            str2 = "unlock";
        }
        String command = str2;
        if (concurrencyInfo != null) {
            // path is appended to the service URL with no separator added, so it must carry its
            // own leading slash, as the update path does.
            String str3 = concurrencyInfo.concurrencyServiceUrl() + path2;
            Map<String, String> data = new HashMap<>();
            data.put("form", "json");
            data.put("schema", "1.0");
            data.put("_clientId", clientId);
            data.put("_id", concurrencyInfo.lockId());
            data.put("_sequenceToken", concurrencyInfo.lockSequenceToken());
            data.put("_encryptedLock", concurrencyInfo.lock());
            // The form fields carry the lock id, the sequence token and the encrypted lock taken
            // from the cached info, together with the caller's client id.
            return ConsentUtils.buildFormRequest(str3, (String) null, (String) null, data);
        }
        // With no cached info under key the request cannot be built; the exception reaches the
        // stream's error path.
        throw new Exception("Unable to build " + command + " request: missing concurrency info");
    }
}
