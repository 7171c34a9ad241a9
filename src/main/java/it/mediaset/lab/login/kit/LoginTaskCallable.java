/*
 * Groups five deferred tasks chosen by kind, and the types of target and aux depend on kind. Kinds
 * 0 and 1 forward to static steps on RTILabLoginKit and RTILabPlayerKit. Kind 2 turns an HTTP
 * Response into a validated SmilLockResult. Kind 3 adds a PermissionRequester to a JSInterface's
 * handlers. Any other kind removes an entry from a TimedLruCache.
 */
package it.mediaset.lab.login.kit;

import bridge.JSInterface;

import io.reactivex.Completable;

import okhttp3.Response;
import okhttp3.ResponseBody;

import it.mediaset.lab.player.kit.JsonCache;
import it.mediaset.lab.player.kit.PlayerConfig;
import it.mediaset.lab.player.kit.RTILabPlayerKit;
import it.mediaset.lab.player.kit.internal.SmilLockResponse;
import it.mediaset.lab.player.kit.internal.SmilLockResult;
import it.mediaset.lab.sdk.TimedLruCache;
import it.mediaset.lab.sdk.internal.ConsentUtils;

import java.util.Map;
import java.util.concurrent.Callable;

import app.permission.PermissionRequester;

public final class LoginTaskCallable implements Callable {
    public final int kind;
    public final Object target;
    public final Object aux;

    public LoginTaskCallable(int kind, Object target, Object aux) {
        this.kind = kind;
        this.target = target;
        this.aux = aux;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                return RTILabLoginKit.showResetPinScreenSet$lambda31((RTILabLoginKit) this.target, (Map) this.aux);
            case 1:
                return RTILabPlayerKit.getPlayerControllerSet$lambda2((RTILabPlayerKit) this.target, (PlayerConfig) this.aux);
            case 2: {
                JsonCache cache = (JsonCache) this.target;
                Response response = (Response) this.aux;
                // parses the updateLock response and always closes it
                try {
                    // A status outside 200–299, or a null body, falls through to the "Unable to
                    // parse" exception.
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body != null) {
                            String json = body.string();
                            SmilLockResponse lockResponse = (SmilLockResponse) cache.parser.fromJson(SmilLockResponse.class, json);
                            // An invalid lock request wins: it throws InvalidLockRequestException
                            // even if the exception flag is also true. Otherwise a true flag
                            // throws a generic "Lock exception".
                            if (lockResponse.isInvalidLockRequest() || ConsentUtils.isTrue(lockResponse.isException())) {
                                throw lockResponse.isInvalidLockRequest() ? new JsonCache.InvalidLockRequestException()
                                        : new Exception("Lock exception");
                            }
                            SmilLockResult result = lockResponse.updateResponse();
                            // id, sequenceToken and encryptedLock must all be present; any one
                            // missing rejects the whole result.
                            if (result == null || result.id() == null || result.sequenceToken() == null
                                    || result.encryptedLock() == null) {
                                throw new Exception("Missing concurrency info in updateLock response");
                            }
                            return result;
                        }
                    }
                    throw new Exception("Unable to parse updateLock response");
                } finally {
                    // This runs both on return and on every throw, so the response is closed
                    // whether or not the body was read.
                    response.close();
                }
            }
            case 3: {
                JSInterface jsInterface = (JSInterface) this.target;
                jsInterface.handlers.add((PermissionRequester) this.aux);
                return Completable.complete();
            }
            default: {
                TimedLruCache registry = (TimedLruCache) this.target;
                Object entry = this.aux;
                // A null entry leaves the cache untouched. Otherwise the value and its timestamp
                // are removed in the same step, so both maps lose the key together.
                if (entry != null) {
                    entry.toString();
                    registry.values.remove(entry);
                    registry.timestamps.remove(entry);
                }
                return Completable.complete();
            }
        }
    }
}
