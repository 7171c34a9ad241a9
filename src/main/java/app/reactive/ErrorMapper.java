/*
 * In apply, stream values are mapped by kind to one of these: an EndpointsConfig field, an
 * unwrapped Retrofit response, a failing Single, or a MediaItem2's resolved source or id. accept
 * ignores every value.
 */
package app.reactive;

import model.EndpointsConfig;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import it.mediaset.lab.login.kit.RTILabLoginKit;
import it.mediaset.lab.ovp.kit.RTILabOVPKit;
import it.mediaset.lab.player.kit.MediaItem2;
import it.mediaset.lab.player.kit.PlayerException;
import it.mediaset.lab.sdk.internal.SourceResolver;
import retrofit2.Response;

public final class ErrorMapper implements Function, Consumer {
    public final int kind;

    public ErrorMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(Object arg) {
        switch (kind) {
            case 0:
                // The login kit's own error consumer: an empty lambda, the error is dropped.
                break;
            case 1:
                // The login kit's session error consumer: also empty.
                break;
            case 2:
                break;
            default:
                break;
        }
    }

    @Override
    public Object apply(Object arg) {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 read the menu value and the endpoint URL from the same config
                // object.
                return ((EndpointsConfig) arg).menu;
            case 1:
                return ((EndpointsConfig) arg).endpointUrl;
            case 2:
                return RTILabOVPKit.unwrapResponse((Response) arg);
            case 3:
                // Kind 3 turns an upstream throwable into a Single that fails with a
                // PlayerException wrapping it as the cause.
                return io.reactivex.Single.error(new PlayerException(5, (Throwable) arg, true, Long.valueOf(0L)));
            case 4:
                // Kind 4 resolves the item's media URL; a null media field throws a
                // NullPointerException here.
                return SourceResolver.resolve(((MediaItem2) arg).media.url);
            default:
                return ((MediaItem2) arg).mediaId;
        }
    }
}
