package cast;

import app.cast.CastPlayerController;
import app.cast.MediaInfoBuilder;

import io.reactivex.functions.Function6;

import java.util.Map;

/**
 * The cast load's zipper under the name the player kit builds it by: the Cast MediaInfo of the
 * media item, login, token, advertising id, device id and consent, built by
 * {@link MediaInfoBuilder} with the resolved ad key values as extras.
 */
public final class CastLoadZipper implements Function6<Object, Object, Object, Object, Object, Object, Object> {

    public final MediaInfoBuilder builder;

    public CastLoadZipper(CastPlayerController owner, Map extras) {
        this.builder = new MediaInfoBuilder(owner, extras);
    }

    @Override
    public Object apply(Object item, Object login, Object token, Object advertisingId, Object deviceId,
            Object consent) throws Exception {
        return builder.apply(item, login, token, advertisingId, deviceId, consent);
    }
}
